/*
 * Tests VideoClipper.clip and MediaController.compressVideo on real MP4 files made with ffmpeg in
 * a temporary folder, and measures results with ffprobe. Both tools run through run, which fails
 * the test and shows the tool's output if a process exits non-zero, so ffmpeg and ffprobe must be
 * on the PATH.
 */
package com.talvatia.wjyb.mananger.video;

import android.app.Application;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Runs Debian's ffmpeg, as the ffmpeg wrapper's stand-in does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoClipperTest {

    /**
     * Gives each test an empty directory, which the unreadable-source test relies on when it
     * counts the files left behind.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File fourSecondVideo() throws Exception {
        File video = new File(folder.getRoot(), "source.mp4");
        // Generates a synthetic test pattern: 4 s at 10 frames per second, so 40 frames of 64×64.
        // -y overwrites, and -nostdin keeps ffmpeg from reading input.
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=64x64:rate=10",
                "-pix_fmt", "yuv420p", video.getPath());
        return video;
    }

    private static String run(String... command) throws Exception {
        // Error output is merged into standard output, and the stream is read to its end before
        // waitFor, so a process with a full pipe cannot block the test.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
        }
        // The collected output becomes the assertion message when the exit code is not 0.
        assertEquals(output.toString(), 0, process.waitFor());
        return output.toString();
    }

    private static double seconds(String path) throws Exception {
        // ffprobe prints only the duration number; trim removes the trailing newline before
        // parsing.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", path).trim());
    }

    @Test
    public void clipKeepsOnlyTheRangeGivenInMilliseconds() throws Exception {
        File source = fourSecondVideo();
        final List<Uri> clipped = new ArrayList<>();
        // Clipping 1000 to 3000 ms of the 4 s source should leave 2.0 s, within 0.2 s.
        VideoClipper.clip(source, folder.getRoot().getPath(), 1000L, 3000L, new ClipListener() {
            @Override
            public void onClipped(Uri uri) {
                clipped.add(uri);
            }
        });

        // The listener has run exactly once by the time clip returns.
        assertEquals(1, clipped.size());
        assertEquals(2.0, seconds(clipped.get(0).getPath()), 0.2);
    }

    @Test
    public void aSourceFfmpegCannotReadFailsWithoutCallingTheListener() throws Exception {
        File notAVideo = folder.newFile("notes.mp4");
        try {
            VideoClipper.clip(notAVideo, folder.getRoot().getPath(), 0, 1000L, new ClipListener() {
                @Override
                public void onClipped(Uri uri) {
                    fail("clipped " + uri);
                }
            });
            fail("no error");
        } catch (IOException expected) {
            // Only notes.mp4 remains, so a failed clip leaves no output file in the folder.
            assertEquals(1, folder.getRoot().list().length);
        }
    }

    @Test
    public void compressVideoWritesAPlayableFileAndReportsFailure() throws Exception {
        File source = fourSecondVideo();
        File compressed = new File(folder.getRoot(), "out/compressed.mp4");

        // The out directory does not exist yet, so compressVideo has to create it; the result
        // keeps the full 4 s.
        assertTrue(MediaController.getInstance().compressVideo(source.getPath(), compressed));
        assertEquals(4.0, seconds(compressed.getPath()), 0.2);

        File failed = new File(folder.getRoot(), "out/failed.mp4");
        // An empty source makes it return false and leaves no file at the target.
        assertFalse(MediaController.getInstance().compressVideo(folder.newFile("empty.mp4").getPath(), failed));
        assertFalse(failed.exists());
    }
}
