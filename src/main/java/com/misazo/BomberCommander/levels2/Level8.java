/*
 * Defines the stage after Level7 and before Level9: Truck and Airfield rewards, four Player1
 * buildings on a square around the map centre, and a script with no single-target random strikes.
 * After three fixed triples, ten random triples follow. Line attacks then grow from one at a time
 * to pairs and to four-line volleys that alternate between the edge midpoints and the corners.
 * Level9's play runs exactly the same sequence of calls and waits.
 */
package com.misazo.BomberCommander.levels2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Tower;
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class Level8 extends Level {

    public Level8() {
        // Uses the level_icon2 drawable.
        super(R.drawable.level_icon2);
    }

    @Override
    public Level getNextLevel() {
        return new Level9();
    }

    @Override
    public String getName() {
        return "S01L08";
    }

    @Override
    public String getDescription(Context context) {
        // Follows the same pattern as the other levels, passing one less than the number in the
        // class name.
        return formatCount(context, 7);
    }

    @Override
    protected Level getPrerequisite() {
        return new Level7();
    }

    @Override
    public List<SpawnInfo> getRewards(Context context) {
        // Two rewards, Truck and Airfield, with bitmaps decoded on every call.
        List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
        rewards.add(new SpawnInfo(Truck.class, 3, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
        rewards.add(new SpawnInfo(Airfield.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.airfieldselected)));
        return rewards;
    }

    @Override
    public List buildItems(Context context, int mapWidth, int mapHeight) {
        List items = new ArrayList();
        // The building width divided by 2.5 and truncated sets the offset. For example, a width of
        // 100 gives 40, so on an 800 by 600 map the corners are at x 360 and 440 and at y 260 and
        // 340.
        int centerBuffer = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building).getWidth() / 2.5);
        items.add(new Tower(context, new PointF(mapWidth / 2 + centerBuffer, mapHeight/ 2 - centerBuffer), Player.Player1));
        items.add(new Hospital(context, new PointF(mapWidth / 2 - centerBuffer, mapHeight/ 2 - centerBuffer), Player.Player1));
        items.add(new BomberPlayerSprite(context, new PointF(mapWidth / 2 + centerBuffer, mapHeight/ 2 + centerBuffer), Player.Player1));
        items.add(new Skyscraper(context, new PointF(mapWidth / 2 - centerBuffer, mapHeight/ 2 + centerBuffer), Player.Player1));
        return items;
    }

    @Override
    public void play(final GameView gameView) throws InterruptedException {
        // Opens with triples at bottomMiddle, topRight and bottomLeft, 5000 apart after an initial
        // 2000.
        waitWhilePaused(2000, gameView);

        strikeTriple(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeTriple(gameView, topRight, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeTriple(gameView, bottomLeft, Player.Computer);

        // Ten random triples, each preceded by 5000, for 50000 of waiting in total.
        for (int i = 0; i < 10; i++) {
            waitWhilePaused(5000, gameView);

            strikeTripleRandom(gameView, Player.Computer);
        }

        waitWhilePaused(5000, gameView);

        // One line at a time from each edge midpoint, 5000 apart. The next pair, topRight and
        // bottomLeft, comes only 2000 apart.
        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeLine(gameView, topMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeLine(gameView, middleRight, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeLine(gameView, middleLeft, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeLine(gameView, topRight, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeLine(gameView, bottomLeft, Player.Computer);

        waitWhilePaused(5000, gameView);

        // Lines start coming in pairs, top with bottom and then right with left.
        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeLine(gameView, middleRight, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);

        // Five more random triples at a faster 3000 spacing.
        for (int i = 0; i < 5; i++) {
            waitWhilePaused(3000, gameView);

            strikeTripleRandom(gameView, Player.Computer);
        }

        waitWhilePaused(5000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeLine(gameView, middleRight, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);

        waitWhilePaused(5000, gameView);

        // Full four-line volleys alternate between edge midpoints and corners, 3000 apart.
        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);

        waitWhilePaused(3000, gameView);

        strikeLine(gameView, topRight, Player.Computer);
        strikeLine(gameView, topLeft, Player.Computer);
        strikeLine(gameView, bottomRight, Player.Computer);
        strikeLine(gameView, bottomLeft, Player.Computer);

        waitWhilePaused(3000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, topMiddle, Player.Computer);
        strikeLine(gameView, middleRight, Player.Computer);
        strikeLine(gameView, middleLeft, Player.Computer);

        waitWhilePaused(3000, gameView);

        strikeLine(gameView, topRight, Player.Computer);
        strikeLine(gameView, topLeft, Player.Computer);
        strikeLine(gameView, bottomRight, Player.Computer);
        strikeLine(gameView, bottomLeft, Player.Computer);

        waitWhilePaused(5000, gameView);

        // A closing triple at bottomMiddle, after which play blocks until waitUntilFinished
        // returns.
        strikeTriple(gameView, bottomMiddle, Player.Computer);

        waitUntilFinished(gameView);
    }
}
