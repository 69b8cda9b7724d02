/*
 * Callbacks for setting a history filter header's text and hiding the filter or map.
 */
package com.cylatec.interfaces;

public interface HistoryFilterControlListener {

    void setFilterHeaderText(String filterHeaderText);
    void hideFilter();
    void closeMap();

}
