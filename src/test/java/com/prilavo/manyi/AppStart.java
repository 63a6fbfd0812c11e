package com.prilavo.manyi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilavo.manyi.ui.activity.MainActivity;
import com.prilavo.manyi.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as its host runs it (not a test; Surefire's run leaves it out by its name): the stub server
 * comes up, the launcher SplashActivity runs past its 3-second splash into MainActivity, and once the hot plans
 * show their pictures the home screen's texts are printed and its picture saved to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        List<ImageView> plans = new ArrayList<>();
        waitFor(() -> {
            layOut(root);
            texts.clear();
            collectTexts(root, texts);
            plans.clear();
            collectPlanPictures(root, plans);
            return texts.size() > 5 && plans.size() == 4 && plans.stream().allMatch(p -> p.getDrawable() != null);
        });
        Thread.sleep(1000);
        waitFor(() -> true);
        layOut(root);
        texts.clear();
        collectTexts(root, texts);
        System.out.println("MainActivity shows:");
        texts.forEach(t -> System.out.println("  " + t));
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    /** Lays the screen out at the picture's size, so that image loads see their views' real sizes. */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The hot plans' picture views under 热门地区. */
    private static void collectPlanPictures(View view, List<ImageView> plans) {
        if (view.getId() == R.id.iv_plan) plans.add((ImageView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectPlanPictures(((ViewGroup) view).getChildAt(i), plans);
        }
    }
}
