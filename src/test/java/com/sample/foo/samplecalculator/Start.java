package com.sample.foo.samplecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The app's start under Robolectric, which stands in for a phone: builds MainActivity through
 * create, start and resume, then takes the taps named in -Dkeys one by one, on whatever screen is
 * in front: a key's layout id (buttonSeven), a MENU item's id (Manual, Tips, About), a topic of
 * the manual's list with _ for spaces (Time_Value_of_Money), up for the action bar's arrow, or
 * reopen to leave the app (pause, stop) and open a new MainActivity. As on a phone, a disabled
 * (locked) key does nothing. At the end it prints what the screen shows and
 * writes it to target/screen.png.
 * It lives under src/test only because Robolectric's runner must load it; the tests leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static ActivityController<? extends Activity> controller;

    @Test
    public void run() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity front = controller.get();
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (!key.isEmpty()) {
                front = tap(front, key);
            }
        }
        show(front);

        View screen = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen:     " + png.getAbsolutePath());
    }

    /**
     * Taps one thing on the front screen and returns the screen in front afterwards.
     */
    private static Activity tap(Activity front, String key) throws Exception {
        int id = front.getResources().getIdentifier(key, "id", front.getPackageName());
        View view = id == 0 ? null : front.findViewById(id);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (view != null) {
            if (!view.isEnabled()) {
                System.out.println(key + " is locked: nothing happens");
                return front;
            }
            view.performClick();
        } else if (id != 0 && popup != null && shadowOf(popup).isShowing() && popup.getMenu().findItem(id) != null) {
            popup.dismiss();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        } else if (key.equals("reopen")) {
            controller.pause().stop();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            return controller.get();
        } else if (key.equals("up")) {
            shadowOf(front).clickMenuItem(android.R.id.home);
        } else if (front instanceof ContentActivity) {
            int position = Arrays.asList(front.getResources().getStringArray(R.array.topics)).indexOf(key.replace('_', ' '));
            if (position < 0) {
                throw new IllegalArgumentException("no topic " + key);
            }
            ((ListView) front.findViewById(R.id.topicList)).performItemClick(null, position, position);
        } else {
            throw new IllegalArgumentException("nothing named " + key + " on " + front.getClass().getSimpleName());
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(front).getNextStartedActivity();
        if (next == null) {
            return front;
        }
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(screen, next).setup();
        return controller.get();
    }

    private static void show(Activity front) {
        if (front instanceof MainActivity) {
            System.out.println("label:      " + text(front, R.id.preTextView));
            System.out.println("entry:      " + text(front, R.id.infoTextView));
            System.out.println("expression: " + text(front, R.id.detailTextView));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:     " + shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl());
            }
        } else if (front instanceof GuideActivity) {
            System.out.println("title:      " + ((GuideActivity) front).getSupportActionBar().getTitle());
            System.out.println("page:       " + shadowOf(((GuideActivity) front).myWebView).getLastLoadedUrl());
        } else {
            System.out.println("title:      " + front.getTitle());
            System.out.println("topics:     " + Arrays.toString(front.getResources().getStringArray(R.array.topics)));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
