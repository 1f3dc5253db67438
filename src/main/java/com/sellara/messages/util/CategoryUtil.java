/*
 * Turns the asset file names under messages into shown category names, and turns a shown name back
 * into the file's resource name.
 */
package com.sellara.messages.util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Categories are the asset files messages/<resource name>.xml; "good_morning.xml" is shown as
 * "Good morning".
 */
public class CategoryUtil {

    // Shown names, sorted by file name
    public static List<String> getCategories(Context context) {
        List<String> result = new ArrayList<>();
        try {
            // A failed listing throws IOException; the catch then returns the names gathered so
            // far, which is empty here.
            String[] files = context.getAssets().list("messages");
            // Sorting the file names fixes the order of the shown names.
            Arrays.sort(files);
            for (String file : files) {
                if (file.endsWith(".xml")) {
                    String name = file.substring(0, file.length() - 4).replace('_', ' ');
                    result.add(name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Undoes the display form for names made by getCategories: "Good morning" becomes "good
     * morning", then "good_morning".
     */
    public static String toResourceName(String category) {
        return category.toLowerCase(Locale.ROOT).replace(' ', '_');
    }
}
