// Stand-in for pjsua2's EpConfig (org.pjsip.pjsua2): endpoint settings; only the log levels are set.
package org.pjsip.pjsua2;

public class EpConfig {
    private final LogConfig logConfig = new LogConfig();

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public static class LogConfig {
        private long level, consoleLevel;

        public void setLevel(long level) {
            this.level = level;
        }

        public void setConsoleLevel(long consoleLevel) {
            this.consoleLevel = consoleLevel;
        }
    }
}
