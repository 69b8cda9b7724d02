// Stand-in for fi.vincit.androidutilslib (not served): anything that hands out a WorkContext.
package fi.vincit.androidutilslib.context;

public interface WorkContextProvider {
    WorkContext getWorkContext();
}
