package backend;

import static org.junit.Assert.fail;

import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The replacement backend for each test (a rule): started on a free port, with the app's URL
 * setting pointing at it, serving an app version (by default 1.1, code 8, which codes below 7 must
 * take) and the files of its folder.
 */
public class TestBackend extends ExternalResource {
    public BackendServer server;
    public File files;
    private final int versionCode, oldestUnforcedCode;
    private final String versionName;
    private String otherServer;

    public TestBackend() {
        this(8, "1.1", 7);
    }

    public TestBackend(int versionCode, String versionName, int oldestUnforcedCode) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.oldestUnforcedCode = oldestUnforcedCode;
    }

    @Override
    protected void before() throws IOException {
        files = Files.createTempDirectory("backend").toFile();
        server = new BackendServer(0, files, versionCode, versionName, oldestUnforcedCode);
        otherServer = System.setProperty(NetworkUtils.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        server.stop();
        if (otherServer != null) System.setProperty(NetworkUtils.SERVER_PROPERTY, otherServer);
    }

    /**
     * Runs the main looper, its clock 10 ms on each turn, until the condition holds (the app's
     * requests answer on it).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("no answer in 10 s");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
