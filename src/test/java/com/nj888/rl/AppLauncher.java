package com.nj888.rl;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: launches MainActivity and plays the page's part, one JSON message a line from the
 * file named by -Dweb.messages, printing what the app sends back to the page and each dialog.
 * mvn -q test -Dtest=AppLauncher -Dweb.messages=/absolute/path/file
 */
public class AppLauncher extends AppHarness {
    private int _nReplies = 0;
    private int _nDialogs = 0;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("web.messages");
        launch();
        print();
        if (file == null) {
            System.out.println("no -Dweb.messages file given");
            return;
        }
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.trim().isEmpty()) continue;
            System.out.println("page    > " + line);
            send(line);
            settle(500);
            print();
        }
    }

    private void print() {
        List<String> scripts = replies();
        for (; _nReplies < scripts.size(); _nReplies++)
            System.out.println("app     > " + scripts.get(_nReplies));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; _nDialogs < dialogs.size(); _nDialogs++) {
            if (dialogs.get(_nDialogs) instanceof AlertDialog) {
                AlertDialog dialog = (AlertDialog) dialogs.get(_nDialogs);
                System.out.println("dialog  > " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
            }
        }
    }
}
