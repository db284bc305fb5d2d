/*
 * Defines the last stage of the chain, since getNextLevel gives null, with Level11 as its
 * prerequisite. It places five Player1 buildings in a plus shape built from halves and thirds of
 * the map, and runs a script that moves from single random strikes to random triples and then to
 * combined line and triple bursts at fixed positions. Each step waits through waitWhilePaused, and
 * an InterruptedException ends play early.
 */
package com.misazo.BomberCommander.levels2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Tower;
import com.misazo.BomberCommander.sprite.building.Warehouse;
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class Level12 extends Level {

    public Level12() {
        super(R.drawable.level_icon5);
    }

    @Override
    public Level getNextLevel() {
        // Null marks the end of the chain, so a caller stepping from level to level must stop here
        // rather than dereference the result.
        return null;
    }

    @Override
    public String getName() {
        return "S01L12";
    }

    @Override
    public String getDescription(Context context) {
        return formatCount(context, 11);
    }

    @Override
    protected Level getPrerequisite() {
        return new Level11();
    }

    @Override
    public List<SpawnInfo> getRewards(Context context) {
        List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
        // The same reward types as Level11, but the first int is 4 for Truck and 1 for Airfield,
        // where Level11 passes 3 and 2.
        rewards.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
        rewards.add(new SpawnInfo(Airfield.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.airfieldselected)));
        rewards.add(new SpawnInfo(Warship.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.warship)));
        return rewards;
    }

    @Override
    public List buildItems(Context context, int mapWidth, int mapHeight) {
        List items = new ArrayList();
        // Places the Warehouse at the centre, the Tower above it at mapHeight/3, the Skyscraper at
        // mapHeight/3*2, the Hospital at mapWidth/3 and the BomberPlayerSprite at mapWidth/3*2.
        // Division happens before multiplication, so a width of 800 gives 266*2 = 532 rather than
        // 533.
        items.add(new Warehouse(context, new PointF(mapWidth / 2, mapHeight / 2), Player.Player1));
        items.add(new Tower(context, new PointF(mapWidth / 2, mapHeight / 3), Player.Player1));
        items.add(new Hospital(context, new PointF(mapWidth / 3, mapHeight / 2), Player.Player1));
        items.add(new BomberPlayerSprite(context, new PointF(mapWidth / 3 * 2, mapHeight / 2), Player.Player1));
        items.add(new Skyscraper(context, new PointF(mapWidth / 2, mapHeight / 3 * 2), Player.Player1));
        return items;
    }

    @Override
    public void play(final GameView gameView) throws InterruptedException {
        // Five rounds of 4000 lead, three single random strikes with 1000 before each, 3000 and
        // then a wide random strike, plus a trailing 1000. That is 11000 of waiting per round.
        for (int i = 0; i < 5; i++) {
            waitWhilePaused(4000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeRandom(gameView, Player.Computer);
            }

            waitWhilePaused(3000, gameView);

            strikeWideRandom(gameView, Player.Computer);

            waitWhilePaused(1000, gameView);
        }

        waitWhilePaused(4000, gameView);

        // Two pairs of diagonal lines from opposite corners, 4000 apart.
        strikeLine(gameView, topRight, Player.Computer);
        strikeLine(gameView, bottomLeft, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, topLeft, Player.Computer);
        strikeLine(gameView, bottomRight, Player.Computer);

        // Three rounds with the same timing as the opening loop, but each inner step is a random
        // triple instead of a single strike.
        for (int i = 0; i < 3; i++) {
            waitWhilePaused(4000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeTripleRandom(gameView, Player.Computer);
            }

            waitWhilePaused(3000, gameView);

            strikeWideRandom(gameView, Player.Computer);

            waitWhilePaused(1000, gameView);
        }

        waitWhilePaused(4000, gameView);

        // A line from each of the four edge midpoints, issued together.
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);
        strikeLine(gameView, bottomMiddle, Player.Computer);

        // Repeats the three-round triple block with the same timing.
        for (int i = 0; i < 3; i++) {
            waitWhilePaused(4000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeTripleRandom(gameView, Player.Computer);
            }

            waitWhilePaused(3000, gameView);

            strikeWideRandom(gameView, Player.Computer);

            waitWhilePaused(1000, gameView);
        }

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);
        strikeLine(gameView, bottomMiddle, Player.Computer);

        // The four edge lines and the four corner triples run in one burst with no wait between
        // them. It is followed by a wait of 8000, the longest in this script, and the burst then
        // repeats once.
        strikeTriple(gameView, topRight, Player.Computer);
        strikeTriple(gameView, bottomLeft, Player.Computer);
        strikeTriple(gameView, topLeft, Player.Computer);
        strikeTriple(gameView, bottomRight, Player.Computer);

        waitWhilePaused(8000, gameView);

        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);
        strikeLine(gameView, bottomMiddle, Player.Computer);

        strikeTriple(gameView, topRight, Player.Computer);
        strikeTriple(gameView, bottomLeft, Player.Computer);
        strikeTriple(gameView, topLeft, Player.Computer);
        strikeTriple(gameView, bottomRight, Player.Computer);

        waitWhilePaused(8000, gameView);

        // One last single random strike before play blocks in waitUntilFinished.
        strikeRandom(gameView, Player.Computer);

        waitUntilFinished(gameView);
    }

    /**
     * Uses the same override as Level11.
     */
    @Override
    public int getTextColor() {
        // opaque black
        return Color.BLACK;
    }
}
