// Stand-in for pjsua2's Endpoint (org.pjsip.pjsua2; native SIP stack, served nowhere): the library lifecycle calls MyPjSua makes, and the stack's worker thread that delivers later callbacks. No network is opened.
package org.pjsip.pjsua2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Endpoint {
    /** SIP Timer B (64 x T1): how long an unanswered REGISTER or INVITE over UDP waits. */
    public static final long TIMER_B_MS = 32000;
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pjsua worker");
        t.setDaemon(true);
        return t;
    });
    private final AudDevManager audDevManager = new AudDevManager();

    static ScheduledFuture<?> later(Runnable task, long delayMs) {
        return WORKER.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public void libCreate() throws Exception {
    }

    public void libInit(EpConfig prm) throws Exception {
    }

    /** Returns the transport id; no socket is opened. */
    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        return 0;
    }

    public void libStart() throws Exception {
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    /** The sound devices; with no audio here their media carry nothing. */
    public static class AudDevManager {
        private final AudioMedia capture = new AudioMedia(), playback = new AudioMedia();

        public AudioMedia getCaptureDevMedia() throws Exception {
            return capture;
        }

        public AudioMedia getPlaybackDevMedia() throws Exception {
            return playback;
        }
    }
}
