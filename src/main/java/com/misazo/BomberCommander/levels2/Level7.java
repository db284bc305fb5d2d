/*
 * Defines the stage after CampaignLevel6 and before Level8: one Airfield reward, three Player1
 * buildings in a row across the upper quarter of the map, and a script that aims every strike at a
 * named position and uses no random targets. Strikes cluster on the bottom positions and move from
 * triples to repeated lines, then to mixed multi-strike volleys. Waits come through
 * waitWhilePaused, so an InterruptedException stops the script partway through.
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
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Tower;
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class Level7 extends Level {

    public Level7() {
        // Uses ic_launcher as its icon rather than one of the level_icon drawables used by the
        // later levels.
        super(R.drawable.ic_launcher);
    }

    @Override
    public Level getNextLevel() {
        return new Level8();
    }

    @Override
    public String getName() {
        return "S01L07";
    }

    @Override
    public String getDescription(Context context) {
        // Follows the same pattern as the other levels, passing one less than the number in the
        // class name.
        return formatCount(context, 6);
    }

    @Override
    protected Level getPrerequisite() {
        return new CampaignLevel6();
    }

    @Override
    public List<SpawnInfo> getRewards(Context context) {
        List<SpawnInfo> rewards = new ArrayList<SpawnInfo>();
        // The only reward is a single Airfield entry, and its bitmap is decoded again on each
        // call.
        rewards.add(new SpawnInfo(Airfield.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.airfieldselected)));
        return rewards;
    }

    @Override
    public List buildItems(Context context, int mapWidth, int mapHeight) {
        List items = new ArrayList();
        // The x positions are mapWidth/4, mapWidth/4*2 and mapWidth/4*3, all at mapHeight/4.
        // Division happens first, so a width of 802 gives 200, 400 and 600.
        items.add(new Tower(context, new PointF(mapWidth / 4, mapHeight / 4), Player.Player1));
        items.add(new Hospital(context, new PointF(mapWidth / 4 * 2, mapHeight / 4), Player.Player1));
        items.add(new BomberPlayerSprite(context, new PointF(mapWidth / 4 * 3, mapHeight / 4), Player.Player1));
        return items;
    }

    @Override
    public void play(final GameView gameView) throws InterruptedException {
        // The opening triples rotate among bottomMiddle, bottomRight and bottomLeft. Gaps
        // alternate between 5000 and 2000, so some triples follow each other closely.
        waitWhilePaused(2000, gameView);

        strikeTriple(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeTriple(gameView, bottomRight, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeTriple(gameView, bottomLeft, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeTriple(gameView, bottomRight, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeTriple(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeTriple(gameView, bottomLeft, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeTriple(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeTriple(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeTriple(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        // Switches to lines: bottomMiddle, then bottomLeft and bottomRight 2000 apart.
        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        strikeLine(gameView, bottomLeft, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeLine(gameView, bottomRight, Player.Computer);

        waitWhilePaused(5000, gameView);

        // A line from bottomMiddle repeats seven times in total, with 4000 between each.
        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(4000, gameView);

        strikeLine(gameView, bottomMiddle, Player.Computer);

        // A gap of 7000, the longest in the script, before triples return.
        waitWhilePaused(7000, gameView);

        strikeTriple(gameView, bottomMiddle, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeTriple(gameView, bottomRight, Player.Computer);

        waitWhilePaused(2000, gameView);

        strikeTriple(gameView, bottomLeft, Player.Computer);

        // Runs right after the bottomLeft triple with no wait, so it comes as part of the same
        // moment.
        strikeAt(gameView, topMiddle, Player.Computer);

        waitWhilePaused(5000, gameView);

        // Five strikes issued together: lines from the bottom corners, and triples at bottomMiddle
        // and both middle sides. The volley repeats once after 6000.
        strikeLine(gameView, bottomLeft, Player.Computer);
        strikeTriple(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, bottomRight, Player.Computer);
        strikeTriple(gameView, middleLeft, Player.Computer);
        strikeTriple(gameView, middleRight, Player.Computer);

        waitWhilePaused(6000, gameView);

        strikeLine(gameView, bottomLeft, Player.Computer);
        strikeTriple(gameView, bottomMiddle, Player.Computer);
        strikeLine(gameView, bottomRight, Player.Computer);
        strikeTriple(gameView, middleLeft, Player.Computer);
        strikeTriple(gameView, middleRight, Player.Computer);

        // play ends only when waitUntilFinished returns.
        waitUntilFinished(gameView);
    }
}
