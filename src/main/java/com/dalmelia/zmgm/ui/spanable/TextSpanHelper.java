package com.dalmelia.zmgm.ui.spanable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.util.ToastUtil;

public class TextSpanHelper {

    /**
     * Draws the text into a transparent bitmap so it can back an image span. The text gets one
     * space on each side. Its size is the dimension scaled again by MainActivity.density.
     */
    public static Bitmap createTextBitmap(String text, int resId,
                                          Context context) {
        text = " " + text + " ";
        Paint paint = new Paint();

        int textSize = context.getResources().getDimensionPixelSize(resId);
        // MainActivity.density stays 0 until MainActivity has been created.
        float density = MainActivity.density != 0 ? MainActivity.density : context.getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize * density);

        // Width comes from the padded string, so the spaces act as side margins.
        int width = (int) paint.measureText(text);// 取得文字宽度

        // The height is the scaled text size plus 10dp. The baseline is drawn at the scaled text
        // size, so the extra 10dp holds the part below the baseline.
        Bitmap bitmap = Bitmap.createBitmap(width, (int) (textSize * density) + ToastUtil.dpToPx(10),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(Color.parseColor("#72ACE3"));

        canvas.drawText(
                text,
                0,
                ( (int) (textSize * density)),
                paint);// 绘制上去字，开始未知x,y采用那只笔绘制

        return bitmap;
    }

    /**
     * 将原本设定的带标签的文字转换为@+名字的文字
     */
    public static String unwrapMarkup(String originContent) {

        String regex = "\\|(.*?)@(.*?)\\)"; // 定义自己需要的正则表达式规则
        String matchStr = originContent;
        int startIndex = matchStr.indexOf("|");
        int endIndex = matchStr.indexOf(")", startIndex);

        // Pairs each '|' with the next ')' after it; when an '@' lies between, the pair starts at
        // the last '|' before that '@'. A pair matching |...@...) becomes "@" plus the text after
        // its first '@'. Example: "a|b |42@Tom) x" gives "a|b @Tom x".
        while (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
            int atIndex = matchStr.indexOf("@", startIndex);
            if (atIndex != -1 && atIndex < endIndex) {
                startIndex = matchStr.lastIndexOf("|", atIndex);
            }

            String temp = matchStr.substring(startIndex, endIndex + 1);

            if (temp.matches(regex)) {

                String showText = unwrapSegment(temp);

                // replace() rewrites every identical copy of the segment, not only this one.
                matchStr = matchStr.replace(temp, showText);
            }

            // The search resumes one past the '|' just used, so the same pair is not found again,
            // and the ')' is looked for after the next '|', so a shortened string loses no pair.
            startIndex++;
            endIndex++;

            startIndex = matchStr.indexOf("|", startIndex);
            endIndex = matchStr.indexOf(")", startIndex);
        }

        return matchStr;
    }

    private static String unwrapSegment(String singleText) {

        singleText = "@" + singleText.replaceAll("\\|(.*?)@", "");
        singleText = singleText.replace(")", "");

        return singleText;
    }

}
