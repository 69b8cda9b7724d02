package com.cylatec.domain;

import com.cylatec.Cylatec;
import com.cylatec.task.SendDebugEventTask;

import fi.vincit.androidutilslib.context.WorkContext;

/**
 * Helper for sending debug events.
 */

public class DebugEventReporter {

    public static void send(WorkContext context, DebugEvent event) {
        // Any username already on the event is overwritten with the Cylatec id before the task
        // starts.
        event.setUsername(Cylatec.id(context.getContext()));
        SendDebugEventTask task = new SendDebugEventTask(context, event);
        task.start();
    }
}
