/*
 * Runs Android's FaceDetector on image files and draws boxes around faces. detectFaces decodes a
 * file, looks for up to MAX_FACES faces and keeps only the count, in faceCount. drawFaces and
 * drawFaceBox take Face objects from the caller and draw blue stroked rectangles onto the given
 * Bitmap, which must be mutable for a Canvas to draw on it.
 */
package com.elrivo.social.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

public class FaceUtils {
    //定义能识别人脸的最大数量
    private static final int MAX_FACES = 10;
    /**
     * Shared result of the latest detectFaces call, overwritten on each call.
     */
    private static int faceCount = 0;
    //识别人脸
    public static void detectFaces(String path){
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // FaceDetector works only on RGB_565 bitmaps, so the decoded image is copied into that
        // format first.
        Bitmap faceBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        //存储识别结果FaceDetector.Face 里面包含了眼睛、双眼间距、姿态等信息
        FaceDetector.Face faces[] = new FaceDetector.Face[MAX_FACES];
        FaceDetector detector = new FaceDetector(faceBitmap.getWidth(),faceBitmap.getHeight(),MAX_FACES);
        faceCount = detector.findFaces(faceBitmap,faces);
        if (faceCount > 0) {
        }
    }


    public static void drawFaces(FaceDetector.Face[] faces,Bitmap bitmap ){
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // 用户绘制矩形颜色 ，#0000FF ，蓝色
        paint.setColor(Color.BLUE);
        // 用于绘制矩形的宽度
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        for(int i = 0;i<faces.length;i++){
            FaceDetector.Face face = faces[i];
            // Null slots are skipped. Each box is a square whose side is twice the eye distance,
            // centred on the eye midpoint. For example, midpoint (100,120) and distance 30 give
            // the rectangle from 70,90 to 130,150.
            if(face!=null){
                PointF midPointF = new PointF();
                //获得两眼中心点，这里的midPointF 就是中心点
                face.getMidPoint(midPointF);
                float eyesDis = face.eyesDistance();
                canvas.drawRect(midPointF.x - eyesDis, midPointF.y - eyesDis, midPointF.x + eyesDis, midPointF.y + eyesDis, paint);
            }
        }
    }

    public static void drawFaceBox(Context context,FaceDetector.Face face,Bitmap bitmap){

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // 用户绘制矩形颜色 ，#0000FF ，蓝色
        paint.setColor(Color.BLUE);
        // 用于绘制矩形的宽度
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        RectF rectF = null;
        Rect rect = null;
        // 自定义矩形大小
        int boxWidth = DensityUtils.dp2px(context, 80);
        int boxHeight = DensityUtils.dp2px(context, 80);

        if(face!=null){
            PointF midPointF = new PointF();
            //获得两眼中心点，这里的midPointF 就是中心点
            face.getMidPoint(midPointF);
            float eyesDis = face.eyesDistance();
            //以两眼间距算出的矩形
            rectF = new RectF(midPointF.x - eyesDis, midPointF.y - eyesDis,
                    midPointF.x + eyesDis, midPointF.y + eyesDis);
            //再根据指定矩形的宽高值，分别对两眼中心点坐标进行偏移作为矩形一对对角的坐标值，
            //来得到以两眼中心点为中心的矩形
            int left = (int)(midPointF.x - boxWidth/2);
            int top = (int)(midPointF.y -boxHeight/2);
            int right = (int)(midPointF.x + boxWidth/2);
            int bottom = (int)(midPointF.y+boxHeight/2);
            rect = new Rect(left,top,right,bottom);
            // Only the eye-distance square is drawn onto the input bitmap. rect is used below as
            // the crop source.
            canvas.drawRect(rectF,paint);
        }

        Bitmap resultBitmap = Bitmap.createBitmap(boxWidth,boxHeight, Bitmap.Config.ARGB_4444);
        Canvas resultCanvas = new Canvas(resultBitmap);
        Paint resultPaint = new Paint();
        if (rect != null) {
            // Scales the box region of the source into the whole new bitmap. Nothing is copied
            // when face was null.
            resultCanvas.drawBitmap(bitmap, rect, new Rect(0, 0, boxWidth, boxHeight), resultPaint);
        }
    }
}
