/*
 * Sets up one campaign stage: its place in the level chain between Level9 and Level11, a reward
 * list, four Player1 buildings around the map centre, and a scripted run of Computer strikes. play
 * blocks the calling thread through successive waitWhilePaused calls and returns only after
 * waitUntilFinished. Any InterruptedException from those waits leaves play at once, so later
 * strikes are skipped. getNextLevel and getPrerequisite each build a new instance on every call,
 * so following the chain creates objects rather than reusing shared ones.
 */
package com.misazo.BomberCommander.levels2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.level.Level;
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

public class Level10 extends Level {

    public Level10() {
        // The icon passed up is level_icon4, which differs from the level_icon5 used by Level11
        // and Level12.
        super(R.drawable.level_icon4);
    }

    @Override
    public Level getNextLevel() {
        return new Level11();
    }

    @Override
    public String getName() {
        return "S01L10";
    }

    @Override
    public String getDescription(Context context) {
        // The count passed is one below the number in the class name, following the same pattern
        // as its neighbours: Level9 passes 8 and Level11 passes 10.
        return formatCount(context, 9);
    }

    @Override
    protected Level getPrerequisite() {
        return new Level9();
    }

    @Override
    public List<SpawnInfo> getRewards(Context context) {
        // Each call decodes both bitmaps again and builds a new list, because no field caches
        // them. The two ints in each SpawnInfo are passed as they stand, and the list keeps
        // insertion order, Truck first.
        List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
        rewards.add(new SpawnInfo(Truck.class, 3, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected)));
        rewards.add(new SpawnInfo(Warship.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.warship)));
        return rewards;
    }

    @Override
    public List buildItems(Context context, int mapWidth, int mapHeight) {
        List items = new ArrayList();
        // Takes the building drawable's width, divides it by 2.5 and truncates the result. For
        // example, a width of 100 gives 40, so every building sits 40 away from the centre on both
        // axes.
        int centerBuffer = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building).getWidth() / 2.5);
        // The four points form the corners of a square centred on (mapWidth/2, mapHeight/2): Tower
        // at (+,-), Hospital at (-,-), BomberPlayerSprite at (+,+) and Skyscraper at (-,+).
        // mapWidth/2 is integer division, so a width of 801 gives 400 before the buffer is added.
        items.add(new Tower(context, new PointF(mapWidth / 2 + centerBuffer, mapHeight / 2 - centerBuffer), Player.Player1));
        items.add(new Hospital(context, new PointF(mapWidth / 2 - centerBuffer, mapHeight / 2 - centerBuffer), Player.Player1));
        items.add(new BomberPlayerSprite(context, new PointF(mapWidth / 2 + centerBuffer, mapHeight / 2 + centerBuffer), Player.Player1));
        items.add(new Skyscraper(context, new PointF(mapWidth / 2 - centerBuffer, mapHeight / 2 + centerBuffer), Player.Player1));
        return items;
    }

    @Override
    public void play(final GameView gameView) throws InterruptedException {
        // The opening has three wide strikes at fixed positions, each separated by a wait of 5000
        // after an initial 2000.
        waitWhilePaused(2000, gameView);

        strikeWide(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeWide(gameView, topMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeWide(gameView, bottomRight, Player.Computer);

        // Five rounds. Each has a lead wait of 5000, then three single random strikes with 1000
        // before each, then 2000 and one wide random strike. That gives 10000 of waiting per
        // round.
        for (int i = 0; i < 5; i++) {
            waitWhilePaused(5000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeRandom(gameView, Player.Computer);
            }

            waitWhilePaused(2000, gameView);

            strikeWideRandom(gameView, Player.Computer);
        }

        // Same round shape as the previous loop, but the lead wait is 3000, so each round holds
        // 8000 of waiting instead of 10000.
        for (int i = 0; i < 5; i++) {
            waitWhilePaused(3000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeRandom(gameView, Player.Computer);
            }

            waitWhilePaused(2000, gameView);

            strikeWideRandom(gameView, Player.Computer);
        }

        waitWhilePaused(5000, gameView);

        // These three calls run back to back with no wait between them, so they are issued as a
        // single volley.
        strikeWide(gameView, middleRight, Player.Computer);
        strikeAt(gameView, topMiddle, Player.Computer);
        strikeAt(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeWide(gameView, middleLeft, Player.Computer);
        strikeAt(gameView, topRight, Player.Computer);
        strikeAt(gameView, bottomRight, Player.Computer);
        strikeAt(gameView, topMiddle, Player.Computer);

        // The lead wait drops to 2000 and the wait before the wide strike drops to 1000, so each
        // round is 6000. Across the three loops the round length shrinks from 10000 to 8000 to
        // 6000.
        for (int i = 0; i < 5; i++) {
            waitWhilePaused(2000, gameView);

            for (int j = 0; j < 3; j++) {
                waitWhilePaused(1000, gameView);

                strikeRandom(gameView, Player.Computer);
            }

            waitWhilePaused(1000, gameView);

            strikeWideRandom(gameView, Player.Computer);
        }

        waitWhilePaused(5000, gameView);

        // The two closing volleys mirror each other: a wide strike on one side, plus single
        // strikes down the opposite side.
        strikeWide(gameView, middleRight, Player.Computer);
        strikeAt(gameView, topLeft, Player.Computer);
        strikeAt(gameView, bottomLeft, Player.Computer);
        strikeAt(gameView, middleLeft, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeWide(gameView, middleLeft, Player.Computer);
        strikeAt(gameView, topRight, Player.Computer);
        strikeAt(gameView, bottomRight, Player.Computer);
        strikeAt(gameView, middleRight, Player.Computer);

        // play does not return until waitUntilFinished does, so whatever called play sees the
        // script end only at that point.
        waitUntilFinished(gameView);
    }
}
