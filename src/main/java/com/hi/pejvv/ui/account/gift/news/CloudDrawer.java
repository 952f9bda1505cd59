/*
 * Draws a vertically scrolling sky onto a Canvas. It uses two background bitmaps that move by the
 * same step and wrap within a span of two screen heights, plus cloud bitmaps that drift at
 * per-index rates no faster than the backgrounds. The owner calls setSpeed, then draw, then update
 * on each frame. update moves everything, spawns clouds each time the top background has travelled
 * more than 600 pixels since the last spawn, and drops spawned clouds that leave the screen.
 * bitmaps and points are parallel lists: cloud i is drawn from bitmaps[i] at points[i], so every
 * add or remove must touch both at the same index.
 */
package com.hi.pejvv.ui.account.gift.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.hi.game.R;
import com.hi.pejvv.util.BitmapUtils;
import com.hi.pejvv.util.RandomGenerator;
import com.hi.pejvv.util.UIUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudDrawer extends ContextHolder {
    private String tag = "CloudDrawBackground";
    /**
     * Bounds passed to RandomGenerator.getRandom when choosing a spawn type; spawnCloudType has
     * cases for types 1 to 5.
     */
    private int maxRandom = 5;
    private int minRandom = 1;
    private Bitmap topBitmap;
    private Bitmap bgBitmap;
    private List<Bitmap> bitmaps;
    private Paint paint;
    /**
     * Per-update vertical step of both backgrounds, set by setSpeed to the negated input divided
     * by 10.
     */
    private float speed = 0;
    private float topBgY;
    private float bgOffsetY;
    private List<CloudPoint> points;
    /**
     * Top background Y at the last spawn; update compares it with topBgY to decide when the next
     * spawn is due.
     */
    private float lastSpawnY;
    private RandomGenerator random;
    private boolean isNight = false;
    private List<Integer> recentTypes;//最近的类型
    /**
     * Number of clouds created by initClouds (6 by day, 2 by night); update never removes clouds
     * below this index.
     */
    private int typeCount = 2;
    /**
     * Cloud step rates derived by setSpeed: the cloud at index 1 moves by speedIndex1, the one at
     * index 2 by speedIndex2, and all others by speedDefault, giving a parallax effect.
     */
    private float speedDefault;//默认速度
    private float speedIndex2;
    private float speedIndex1;
    private int cloudCount;

    /**
     * isNight must be assigned before initPaint and initClouds, which pick colours and cloud
     * images from it. The resource image becomes bgBitmap, drawn at bgOffsetY, and bgResource
     * becomes topBitmap, drawn at topBgY.
     */
    public CloudDrawer(Context context, int resource, int bgResource, boolean isNight) {
        super(context);
        this.isNight = isNight;
        bitmaps = new ArrayList<>();
        points = new ArrayList<>();
        recentTypes = new ArrayList<>();
        random = new RandomGenerator();
        bgBitmap = BitmapUtils.imageBitmap(resource);
        bgBitmap = BitmapUtils.imageBitmap(bgBitmap, 0);

        topBitmap = BitmapUtils.imageBitmap(bgResource);
        topBitmap = BitmapUtils.imageBitmap(topBitmap, 0);
        if (!isNight) {
            typeCount = 6;
        } else {
            typeCount = 2;
        }
        initPaint();
        initClouds(0);
    }

    /**
     * Recycles every bitmap and sets speed to zero; bitmaps is left null, which drawClouds checks
     * for.
     */
    public void release() {
        speed = 0;
        if (topBitmap != null) {
            topBitmap.recycle();
            topBitmap = null;
        }
        if (bgBitmap != null) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.get(i).recycle();
        }
        bitmaps.clear();
        bitmaps = null;
    }


    /**
     * Loads the fixed starting clouds (six by day, two by night) and places each by its index at
     * hand-set positions relative to the screen size. Each is appended to points in the same
     * order, so both lists stay aligned.
     */
    private void initClouds(int flag) {
        if (!isNight) {
            bitmaps.add(BitmapUtils.imageBitmap(R.mipmap.gift_cloud01));
            bitmaps.add(BitmapUtils.imageBitmap(R.mipmap.gift_cloud02));
            bitmaps.add(BitmapUtils.imageBitmap(R.mipmap.gift_cloud03));
            bitmaps.add(BitmapUtils.imageBitmap(R.mipmap.gift_cloud04));
            bitmaps.add(BitmapUtils.imageBitmap(R.mipmap.gift_cloud05));
            bitmaps.add(BitmapUtils.imageBitmap(R.mipmap.gift_cloud06));
        } else {
            bitmaps.add(BitmapUtils.imageBitmap(R.mipmap.gift_cloud01));
            bitmaps.add(BitmapUtils.imageBitmap(R.mipmap.gift_cloud02));
        }

        //云层
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int dimenTop = UIUtils.getDiments(R.dimen.value_70dp);
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            CloudPoint point = new CloudPoint();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // On a 1080-wide screen the index 1 cloud starts at x 540, its top one bitmap height
            // below the top edge.
            if (i == 0) {
                point.setPosX(-100);
                point.setPosY(dimenTop);
            } else if (i == 1) {
                //中间
                point.setPosX(screenWidth / 2);
                point.setPosY(height);
            } else if (i == 2) {
                //右上角
                point.setPosX(screenWidth - width);
                point.setPosY(screenHeight / 2 - height);
            } else if (i == 3) {
                //左下角
                point.setPosX(-50);
                point.setPosY(screenHeight / 2 + height / 2);
            } else if (i == 4) {
                //下右中
                point.setPosX((int) (screenWidth / 2 - width));
                point.setPosY(screenHeight / 3);
            } else if (i == 5) {
                //下右下
                point.setPosX(screenWidth - width);
                point.setPosY(screenHeight / 2 + height);
            }
            points.add(point);
        }
    }

    /**
     * 新增云层类型
     *
     * @param random 随机类型
     */
    private boolean spawnCloudType(int random, float posY) {
        // The third CloudPoint field holds the spawn Y a cloud was created for. If any cloud
        // already carries posY, nothing is added and true is returned, which makes update skip
        // moving clouds for this frame.
        boolean isFirst = false;
        for (int i = 0; i < points.size(); i++) {
            CloudPoint point = points.get(i);
            if (point.speed == posY) {
                isFirst = true;
            }
        }
        if (isFirst) {
            return true;
        }
        Log.e(tag, "random06:\tisFloat:" + isFirst);


        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        Log.e(tag, "随机数:" + random);
        // Each case appends one or two bitmaps and the same number of points in the same order,
        // keeping index i of bitmaps matched to points. New clouds start at y 0, or one bitmap
        // height above it for type 4's first cloud, whatever posY is.
        switch (random) {
            case 1:
                Bitmap bitmap01 = BitmapUtils.imageBitmap(R.mipmap.gift_cloud01);
                bitmaps.add(bitmap01);
                points.add(new CloudPoint(random, 100, posY));
                break;
            case 2:
                Bitmap bitmap03 = BitmapUtils.imageBitmap(R.mipmap.gift_cloud03);
                Bitmap bitmap02 = BitmapUtils.imageBitmap(R.mipmap.gift_cloud02);
                bitmaps.add(bitmap02);
                bitmaps.add(bitmap03);
                points.add(new CloudPoint(screenWidth - bitmap02.getWidth(), 0, posY));
                points.add(new CloudPoint(0, 0, posY));
                break;
            case 3:
                Bitmap bitmap06 = BitmapUtils.imageBitmap(R.mipmap.gift_cloud03);
                bitmaps.add(bitmap06);
                points.add(new CloudPoint(screenWidth - bitmap06.getWidth(), 0, posY));
                break;
            case 4:
                Bitmap bitmap05 = BitmapUtils.imageBitmap(R.mipmap.gift_cloud06);
                Bitmap bitmap04 = BitmapUtils.imageBitmap(R.mipmap.gift_cloud05);
                bitmaps.add(bitmap04);
                bitmaps.add(bitmap05);
                points.add(new CloudPoint(-100, -bitmap04.getHeight(), posY));
                points.add(new CloudPoint(screenWidth - bitmap05.getWidth() - 200, 0, posY));
                break;
            case 5:
                Bitmap bitmap = BitmapUtils.imageBitmap(R.mipmap.gift_cloud01);
                bitmaps.add(bitmap);
                points.add(new CloudPoint(screenWidth - bitmap.getWidth() + 100, 0, posY));
                break;
        }
        // Types outside 1 to 5 fall through the switch and add nothing, yet still return false.
        return false;
    }

    /**
     * topBgY starts one screen height above the top, and lastSpawnY starts equal to it, so the
     * first spawn happens once the backgrounds have moved more than 600 pixels.
     */
    private void initPaint() {
        //背景
        bgOffsetY = 0;
        topBgY = -ScreenUtils.getScreenHeight(getContext());
        lastSpawnY = topBgY;

        paint = new Paint();
        if (!isNight) {
            paint.setColor(UIUtils.getColor(R.color.invite_color));//背景颜色
        } else {
            paint.setColor(UIUtils.getColor(R.color.gift_night_bg));//背景颜色
        }
    }

    /**
     * Negates the input and scales it into four rates. Example: speed 20 gives tempspeed -20, so
     * this.speed and speedIndex2 become -2, speedDefault -0.4 and speedIndex1 -0.2 pixels per
     * update.
     */
    public void setSpeed(int speed) {
        float tempspeed = 0;
        if (speed < 0) {
            tempspeed = Math.abs(speed);
        } else if (speed > 0) {
            tempspeed = -speed;
        } else {
            tempspeed = 0;
        }

        this.speed = tempspeed / 10.0f;
        speedIndex2 = this.speed;
        speedDefault = tempspeed / 50.0f;

        speedIndex1 = tempspeed / 100.0f;
        Log.d(tag, "mSpeedBY 01 :" + this.speed + "\tdy:" + speed + "\t:" + (speed / 100.0f));

    }


    /**
     * Draws bgBitmap, then topBitmap, then the clouds, so clouds appear above both backgrounds;
     * nothing moves here, only in update.
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, 0, bgOffsetY, paint);
        canvas.drawBitmap(topBitmap, 0, topBgY, paint);
        drawClouds(canvas);

    }

    boolean isDrawing;

    /**
     * isDrawing is set while the loop runs and cleared on its last pass; a call that finds it set
     * draws no clouds.
     */
    private void drawClouds(Canvas canvas) {
        if (bitmaps != null && bitmaps.size() > 0 && !isDrawing) {
            Log.e(tag, "random06:\tmBitmapList:" + bitmaps.size() + "\tisDraw:" + isDrawing);
            for (int i = 0; i < bitmaps.size(); i++) {
                isDrawing = true;
                CloudPoint point = points.get(i);
                canvas.drawBitmap(bitmaps.get(i), point.getPosX(), point.getPosY(), paint);
                if (i == bitmaps.size() - 1) {
                    isDrawing = false;
                }
            }
        }
    }


    /**
     * Order within a frame: move the backgrounds, maybe spawn, move the clouds, drop spawned
     * clouds outside the screen, then wrap the backgrounds.
     */
    public void update() {

        bgOffsetY += speed;
        topBgY += speed;
        float offset = 0;
        boolean isFloat = false;
        Log.i("CloundUpdateGame", "tagy:" + lastSpawnY + "\ttopy:" + topBgY);

        //背景上移超过600后新增云层
        if (Math.abs(topBgY - lastSpawnY) > 600) {
            lastSpawnY = topBgY;
            int random = 1;

            // Draws a type until it differs from every entry of recentTypes, restarting the scan
            // at index 0 on any match. The history is then trimmed to its last maxRandom - 2 = 3
            // types, so once it is full a type recurs only after three other spawns.
            if (recentTypes.size() > 0) {
                int index = 0;
                while (index < recentTypes.size()) {
                    if (index == 0) {
                        random = this.random.getRandom(minRandom, maxRandom);
                    }
                    if (recentTypes.get(index) == random) {
                        //有重复
                        index = 0;
                        //重新新赋值
                    } else {
                        index++;
                    }
                }
                recentTypes.add(random);
                if (recentTypes.size() > maxRandom - 2) {
                    recentTypes.remove(0);
                }
            } else {
                random = this.random.getRandom(minRandom, maxRandom);
                recentTypes.add(random);
            }

            // lastSpawnY, just set to topBgY, becomes the spawn marker stored in the new clouds.
            isFloat = spawnCloudType(random, lastSpawnY);
        }


        if (!isFloat) {
            Log.e(tag, "random06:\tmFloatList:" + points.size() + "\ttag:" + isFloat);

            for (int i = 0; i < points.size(); i++) {
                CloudPoint point = points.get(i);
                offset = point.getPosY();
                if (i == 1) {
                    offset += speedIndex1;
                } else if (i == 2) {
                    offset += speedIndex2;
                } else {
                    offset += speedDefault;
                }
                point.setPosY(offset);
                points.set(i, point);
            }
        }
        Log.e(tag, "random06:\t00033:" + points.size() + "\ttag:" + isFloat);
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // Spawned clouds that have left the screen are dropped, so that spawning as the
        // backgrounds loop keeps their number bounded; the first typeCount clouds stay.
        for (int i = points.size() - 1; i >= typeCount; i--) {
            float y = points.get(i).getPosY();
            if (y > screenHeight || y < -screenHeight) {
                points.remove(i);
                // Removing at the same index from both lists keeps them aligned, and walking down
                // from the end keeps lower indices valid during removal.
                bitmaps.remove(i).recycle();
            }
        }

        // Once bgOffsetY passes a screen height in either direction it jumps to the opposite side,
        // so the background cycles through a range of two screen heights.
        if (bgOffsetY >= screenHeight) {
            bgOffsetY = -screenHeight;
        } else if (bgOffsetY < -screenHeight) {
            bgOffsetY = screenHeight;
        }
        // When topBgY wraps, lastSpawnY is shifted by the same jump, so their distance, and with
        // it the spawn timing, carries over. Example with screen height 2000: topBgY 2003 and
        // lastSpawnY 1500 become -2000 and -2503, still 503 apart.
        if (topBgY >= screenHeight) {
            lastSpawnY -= topBgY + screenHeight;
            topBgY = -screenHeight;
        } else if (topBgY < -screenHeight) {
            lastSpawnY += screenHeight - topBgY;
            topBgY = screenHeight;
        }
    }

    /**
     * 云设置参数
     */
    private static class CloudPoint {
        /**
         * posX and posY are the draw position; the three-argument constructor fills speed with the
         * spawn Y that spawnCloudType compares against.
         */
        float posX;
        float posY;
        float speed;

        public CloudPoint() {
        }

        public CloudPoint(float posX, float posY, float speed) {
            this.posX = posX;
            this.posY = posY;
            this.speed = speed;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getPosX() {
            return posX;
        }

        public void setPosX(float posX) {
            this.posX = posX;
        }

        public float getPosY() {
            return posY;
        }

        public void setPosY(float posY) {
            this.posY = posY;
        }
    }
}
