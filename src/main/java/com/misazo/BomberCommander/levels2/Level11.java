/*
 * Defines the stage after Level10 and before Level12: Truck, Airfield and Warship rewards, the
 * same four-building square around the map centre, and a longer script. play alternates five-round
 * blocks of random strikes with fixed volleys fired from the edge midpoints and corners. Each step
 * waits through waitWhilePaused before striking, and an InterruptedException ends the script
 * early. The class also overrides getTextColor, which Level7 through Level10 leave at the
 * inherited value.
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
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class Level11 extends Level {

    public Level11() {
        // Shares level_icon5 with Level12.
        super(R.drawable.level_icon5);
    }

    @Override
    public Level getNextLevel() {
        return new Level12();
    }

    @Override
    public String getName() {
        return "S01L11";
    }

    @Override
    public String getDescription(Context context) {
        // Follows the same pattern as the other levels, passing one less than the number in the
        // class name.
        return formatCount(context, 10);
    }

    @Override
    protected Level getPrerequisite() {
        return new Level10();
    }

    @Override
    public List<SpawnInfo> getRewards(Context context) {
        // Three rewards, with Airfield inserted between Truck and Warship. Each call decodes the
        // bitmaps again.
        List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
        rewards.add(new SpawnInfo(Truck.class, 3, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
        rewards.add(new SpawnInfo(Airfield.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.airfieldselected)));
        rewards.add(new SpawnInfo(Warship.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.warship)));
        return rewards;
    }

    @Override
    public List buildItems(Context context, int mapWidth, int mapHeight) {
        List items = new ArrayList();
        // Uses the same square layout as Level10. For example, a building width of 100 gives a
        // buffer of 40, so on an 800 by 600 map the Tower is at (440, 260) and the Skyscraper at
        // (360, 340).
        int centerBuffer = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building).getWidth() / 2.5);
        items.add(new Tower(context, new PointF(mapWidth / 2 + centerBuffer, mapHeight / 2 - centerBuffer), Player.Player1));
        items.add(new Hospital(context, new PointF(mapWidth / 2 - centerBuffer, mapHeight / 2 - centerBuffer), Player.Player1));
        items.add(new BomberPlayerSprite(context, new PointF(mapWidth / 2 + centerBuffer, mapHeight / 2 + centerBuffer), Player.Player1));
        items.add(new Skyscraper(context, new PointF(mapWidth / 2 - centerBuffer, mapHeight / 2 + centerBuffer), Player.Player1));
        return items;
    }

    @Override
    public void play(final GameView gameView) throws InterruptedException {
        // Five rounds. Each has a 4000 lead, three single random strikes with 1000 before each,
        // then 2000 and a wide random strike, for 9000 of waiting per round and 45000 for the
        // block.
        for (int i = 0; i < 5; i++) {
            waitWhilePaused(4000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeRandom(gameView, Player.Computer);
            }

            waitWhilePaused(2000, gameView);

            strikeWideRandom(gameView, Player.Computer);
        }

        waitWhilePaused(4000, gameView);

        // A single line from bottomMiddle and then from topMiddle, each followed 2000 later by a
        // triple strike at a random spot.
        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeTripleRandom(gameView, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, topMiddle, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeTripleRandom(gameView, Player.Computer);

        for (int i = 0; i < 5; i++) {
            waitWhilePaused(4000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeRandom(gameView, Player.Computer);
            }

            waitWhilePaused(2000, gameView);

            strikeWideRandom(gameView, Player.Computer);
        }

        waitWhilePaused(4000, gameView);

        // Four lines, one from each edge midpoint, are issued together with no wait between them.
        // This volley repeats three times with 4000 between repeats.
        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);

        // A second five-round random block, with the same timing as the first.
        for (int i = 0; i < 5; i++) {
            waitWhilePaused(4000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeRandom(gameView, Player.Computer);
            }

            waitWhilePaused(2000, gameView);

            strikeWideRandom(gameView, Player.Computer);
        }

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);

        waitWhilePaused(4000, gameView);

        // Four wide strikes, one at each corner, fired together. From here, edge-midpoint line
        // volleys and corner wide volleys alternate three times each, with 4000 between them,
        // starting with lines.
        strikeWide(gameView, topLeft, Player.Computer);
        strikeWide(gameView, topRight, Player.Computer);
        strikeWide(gameView, bottomLeft, Player.Computer);
        strikeWide(gameView, bottomRight, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeWide(gameView, topLeft, Player.Computer);
        strikeWide(gameView, topRight, Player.Computer);
        strikeWide(gameView, bottomLeft, Player.Computer);
        strikeWide(gameView, bottomRight, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeWide(gameView, topLeft, Player.Computer);
        strikeWide(gameView, topRight, Player.Computer);
        strikeWide(gameView, bottomLeft, Player.Computer);
        strikeWide(gameView, bottomRight, Player.Computer);

        // Returns only once waitUntilFinished returns, after the last corner volley.
        waitUntilFinished(gameView);
    }

    /**
     * Overrides the text colour that Level7 through Level10 inherit unchanged.
     */
    @Override
    public int getTextColor() {
        // opaque black
        return Color.BLACK;
    }
}
