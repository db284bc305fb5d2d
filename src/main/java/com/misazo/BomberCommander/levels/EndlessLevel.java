/*
 * Runs an open-ended two-player round on top of SurroundLevel. buildItems places two buildings for
 * Player1 on the upper third and two for Player2 on the lower third. play then loops for as long
 * as the game state is Playing, randomly choosing one of four spawn methods. Each spawn method
 * picks a perimeter point for Player1 and reflects it through the centre for Player2, so both
 * sides always receive matching attacks. Strikes grow more frequent as skill falls, and both
 * getPrerequisite and getNextLevel return null, leaving the level outside any chain.
 */
package com.misazo.BomberCommander.levels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misazo.BomberCommander.R;
import com.misazo.BomberCommander.GameState;
import com.misazo.BomberCommander.GameView;
import com.misazo.BomberCommander.level.Level;
import com.misazo.BomberCommander.survival.SurroundLevel;
import com.misazo.BomberCommander.sprite.building.BomberPlayerSprite;
import com.misazo.BomberCommander.sprite.building.Hospital;
import com.misazo.BomberCommander.sprite.building.Skyscraper;
import com.misazo.BomberCommander.sprite.building.Tower;
import com.misazo.BomberCommander.sprite.Truck;
import com.misazo.BomberCommander.sprite.Warship;
import com.misazo.BomberCommander.sprite.Airfield;
import com.misazo.BomberCommander.sprite.Player;
import com.misazo.BomberCommander.SpawnInfo;

import java.util.ArrayList;
import java.util.List;

public class EndlessLevel extends SurroundLevel {
    public EndlessLevel() {
        super(R.drawable.level_icon5);
    }

    @Override
    public String getName() {
        return "H2HL06";
    }

    @Override
    public String getDescription(Context context) {
        return "";
    }

    @Override
    public List buildItems(Context context, int x, int y) {
        List items = new ArrayList();

        // The building bitmap is decoded only to read its width; distance is that width divided by
        // 2.5 and truncated, so a width of 100 gives 40.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.building);
        final int distance = (int) (bmp.getWidth() / 2.5);

        // x / 2 and y / 3 use integer division. With x 800, y 1200 and distance 40, Player1's
        // Tower and Hospital land at (440,400) and (360,400), and Player2's pair at (440,800) and
        // (360,800), so each pair straddles the vertical centre line on its own third.
        items.add(new Tower(context, new PointF((x / 2) + distance, y / 3), Player.Player1));
        items.add(new Hospital(context, new PointF((x / 2) - distance, y / 3), Player.Player1));
        items.add(new BomberPlayerSprite(context, new PointF((x / 2) + distance, (y / 3) * 2), Player.Player2));
        items.add(new Skyscraper(context, new PointF((x / 2) - distance, (y / 3) * 2), Player.Player2));

        return items;
    }

    protected void spawnStrikes(GameView gameView) {
        RectF rect = gameView.getBounds();
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        // The bitmap is decoded again on every spawn call, only so that the same distance as in
        // buildItems can be derived.
        Bitmap bmp = BitmapFactory.decodeResource(gameView.getGameContext().getResources(), R.drawable.building);
        int distance = (int) (bmp.getWidth() / 2.5);

        // avoid points on the top edge close to the centre
        PointF pt1 = Level.randomPerimeterPoint(rect);
        // The retry rejects points on the y == 0 edge whose x lies strictly within distance * 3.5
        // of the horizontal centre; with width 800 and distance 40, x from 260 to 540 is excluded.
        // A point on any other edge passes on the first draw.
        while (pt1.y == 0 && pt1.x < (width / 2) + (distance * 3.5) && pt1.x > (width / 2) - (distance * 3.5)) {
            pt1 = Level.randomPerimeterPoint(rect);
        }
        // mirrored point for the other player
        PointF pt2 = new PointF(width - pt1.x, height - pt1.y);

        strikeAt(gameView, pt1, Player.Player1);
        strikeAt(gameView, pt2, Player.Player2);
    }

    @Override
    protected Level getPrerequisite() {
        // A null prerequisite, together with the null next level, keeps this level out of any
        // chain.
        return null;
    }

    @Override
    public List getRewards(Context context) {
        List items = new ArrayList();

        // Each SpawnInfo receives a class, two ints and three bitmaps, all decoded afresh, so a
        // new list is built on every call.
        items.add(new SpawnInfo(Truck.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected_red), BitmapFactory.decodeResource(context.getResources(), R.drawable.truckselected_green)));
        items.add(new SpawnInfo(Airfield.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.airfieldselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.airfieldselected_red), BitmapFactory.decodeResource(context.getResources(), R.drawable.airfieldselected_green)));

        items.add(new SpawnInfo(Warship.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.warship),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.warship_red), BitmapFactory.decodeResource(context.getResources(), R.drawable.warship_green)));

        return items;
    }

    /**
     * Uses the same point rejection and mirroring as spawnStrikes but passes the points to
     * strikeTriple.
     */
    protected void spawnTripleStrikes(GameView gameView) {
        RectF rect = gameView.getBounds();
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        Bitmap bmp = BitmapFactory.decodeResource(gameView.getGameContext().getResources(), R.drawable.building);
        int distance = (int) (bmp.getWidth() / 2.5);

        PointF pt1 = Level.randomPerimeterPoint(rect);
        while (pt1.y == 0 && pt1.x < (width / 2) + (distance * 3.5) && pt1.x > (width / 2) - (distance * 3.5)) {
            pt1 = Level.randomPerimeterPoint(rect);
        }
        PointF pt2 = new PointF(width - pt1.x, height - pt1.y);
        strikeTriple(gameView, pt1, Player.Player1);
        strikeTriple(gameView, pt2, Player.Player2);
    }

    @Override
    public void play(GameView gameView) throws InterruptedException {
        // r is drawn from 0 to 3, giving each of the four spawn methods a one-in-four chance; r ==
        // 0 falls through to the else branch and spawnLineStrikes.
        final int numTypes = 4;
        int skill = 50;
        int count = 0;
        boolean strikeNow;

        waitWhilePaused(2000, gameView);

        while (gameView.getGameState() == GameState.Playing) {
            // strike at once when the count is zero, otherwise with a chance of one in skill
            strikeNow = ((gameView.getEnemyCount() == 0) ? true : ((int) (Math.random() * skill)) == 1);

            if (strikeNow) {
                int r = (int) (Math.random() * numTypes);
                if (r == 1) {
                    spawnStrikes(gameView);
                } else if (r == 2) {
                    spawnTripleStrikes(gameView);
                } else if (r == 3) {
                    spawnWideStrikes(gameView);
                } else {
                    spawnLineStrikes(gameView);
                }

                // strikes get more frequent every eight strikes
                count++;
                // skill stops falling at 10, which takes 40 decrements, or 320 strikes from the
                // starting 50; after that, count keeps rising with no effect.
                if (skill > 10 && (count % 8) == 0) {
                    skill--;
                }
            }

            // Each pass ends with waitWhilePaused(100) before the game state is read again, so the
            // loop stops only once the state is no longer Playing.
            waitWhilePaused(100, gameView);
        }
    }

    @Override
    public int[] getScoreThresholds() {
        // A fresh array is returned on each call, with the values in ascending order.
        return new int[] { 0, 20000, 30000 };
    }

    protected void spawnLineStrikes(GameView gameView) {
        RectF rect = gameView.getBounds();
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;

        PointF pt1 = Level.randomPerimeterPoint(rect);
        // Unlike the other spawn methods, this retry rejects the whole y == 0 edge rather than a
        // band near the centre, and it needs no bitmap.
        while (pt1.y == 0) {
            pt1 = Level.randomPerimeterPoint(rect);
        }
        PointF pt2 = new PointF(width - pt1.x, height - pt1.y);
        strikeLine(gameView, pt1, Player.Player1);
        strikeLine(gameView, pt2, Player.Player2);
    }

    @Override
    public int getTextColor() {
        return Color.BLACK;
    }

    protected void spawnWideStrikes(GameView gameView) {
        RectF rect = gameView.getBounds();
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        Bitmap bmp = BitmapFactory.decodeResource(gameView.getGameContext().getResources(), R.drawable.building);
        int distance = (int) (bmp.getWidth() / 2.5);

        PointF pt1 = Level.randomPerimeterPoint(rect);
        // Same centre-band rejection as spawnStrikes; only the strike call that follows differs.
        while (pt1.y == 0 && pt1.x < (width / 2) + (distance * 3.5) && pt1.x > (width / 2) - (distance * 3.5)) {
            pt1 = Level.randomPerimeterPoint(rect);
        }
        PointF pt2 = new PointF(width - pt1.x, height - pt1.y);
        strikeWide(gameView, pt1, Player.Player1);
        strikeWide(gameView, pt2, Player.Player2);
    }

    @Override
    public Level getNextLevel() {
        return null;
    }
}
