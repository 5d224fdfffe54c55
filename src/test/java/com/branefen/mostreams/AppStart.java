/*
 * Opens the home screen, then prints each row's title and movie count, the category names from
 * movugreat.categoryItems, and the path of a PNG drawn from the window. Native graphics mode and a
 * tall screen qualifier let the whole layout be drawn into the bitmap.
 */
package com.branefen.mostreams;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrovan.model.ServerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the server stand-in, launches the app under Robolectric as a user starts it, prints
 * what the home screen shows and writes its picture to target/home.png. It only hosts the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class AppStart {

    /**
     * Pairs of title view and list view for the eight home rows, in the same order as listOne to
     * listEight.
     */
    private static final int[][] ROWS = {
            {R.id.txt_one, R.id.rv_one}, {R.id.txt_two, R.id.rv_two}, {R.id.txt_three, R.id.rv_three},
            {R.id.txt_four, R.id.rv_four}, {R.id.txt_five, R.id.rv_five}, {R.id.txt_six, R.id.rv_six},
            {R.id.txt_seven, R.id.rv_seven}, {R.id.txt_eight, R.id.rv_eight}};

    @Test
    public void start() throws Exception {
        movudrop home = Screens.home();
        System.out.println("Home screen of " + home.getString(R.string.app_name));
        for (int[] row : ROWS) {
            TextView title = home.findViewById(row[0]);
            RecyclerView list = home.findViewById(row[1]);
            // Rows whose list is missing or has no adapter are left out of the printout.
            if (list != null && list.getAdapter() != null) {
                System.out.println("  row \"" + title.getText() + "\": " + list.getAdapter().getItemCount() + " movies");
            }
        }
        StringBuilder categories = new StringBuilder();
        for (ServerInfo category : movugreat.categoryItems) {
            // Puts a separator before every name except the first, giving for example "Action,
            // Drama".
            categories.append(categories.length() == 0 ? "" : ", ").append(category.getName());
        }
        System.out.println("  categories: " + categories);

        View screen = home.getWindow().getDecorView();
        // Sized to the decor view's laid-out size; a zero width or height would make createBitmap
        // throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, so the file goes under target in the run's working directory, and that
        // directory must already exist.
        File file = new File("target", "home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getAbsolutePath());
    }
}
