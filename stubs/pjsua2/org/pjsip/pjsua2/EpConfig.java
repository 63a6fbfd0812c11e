// Stand-in for pjsua2's EpConfig (org.pjsip.pjsua2): endpoint settings; the log levels the app sets go nowhere, as there is no log.
package org.pjsip.pjsua2;

public class EpConfig {
    private final LogConfig logConfig = new LogConfig();

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public static class LogConfig {
        public void setLevel(long level) {
        }

        public void setConsoleLevel(long consoleLevel) {
        }
    }
}
