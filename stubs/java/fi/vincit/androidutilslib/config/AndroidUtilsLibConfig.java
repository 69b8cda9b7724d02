// Stand-in for fi.vincit.androidutilslib (not served): settings of the library's tasks.
package fi.vincit.androidutilslib.config;

public class AndroidUtilsLibConfig {
    public static class Task {
        /** User-Agent header of every NetworkTask; none is sent while null. */
        public static String DEFAULT_USER_AGENT;
    }
}
