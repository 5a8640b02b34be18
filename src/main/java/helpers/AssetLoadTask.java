package helpers;

import java.io.File;

/**
 * Kind 4 clears the crop folder (first) of every file but the new crop (second). Kind 3 is only
 * built by EmojiAdapter and never started.
 */
public final class AssetLoadTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public AssetLoadTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only kind 4 does work. Every other kind returns at once.
        if (kind != 4) {
            return;
        }
        File[] files = new File((String) first).listFiles();
        // listFiles gives null when the path is not a readable folder, and then nothing is
        // removed.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The second value must be the bare file name. Any other value matches no file, so
            // every file is deleted.
            if (!file.getName().equals(second)) {
                file.delete();
            }
        }
    }
}
