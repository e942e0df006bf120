/*
 * Checks that an exception left uncaught on a worker thread is both posted to the test server and
 * written as a report file. The test reaches the home screen, lets the thread die, waits for the
 * server to hold a report, then scans every file in CrashHandler.reportDir for the exception's
 * message.
 */
package app.base;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.alrorel.PosTestBase;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest extends PosTestBase {

    @Test
    public void anUncaughtExceptionIsWrittenToTheReportFolderAndPosted() throws Exception {
        home();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("印表機沒有回應");
        });
        worker.start();
        worker.join();
        // The report arrives asynchronously, so the test polls for it instead of asserting right
        // after join.
        waitFor(() -> !server.errorReports().isEmpty());
        String report = server.errorReports().get(0);
        // The posted report must carry the device name and shift strings as well as the exception
        // line.
        assertTrue(report.contains("櫃檯一號機") && report.contains("早班") && report.contains("IllegalStateException: 印表機沒有回應"));
        boolean written = false;
        for (File file : new File(CrashHandler.reportDir).listFiles()) {
            // The |= keeps written true once any file matches, so one matching file is enough.
            written |= new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("印表機沒有回應");
        }
        assertTrue(written);
    }
}
