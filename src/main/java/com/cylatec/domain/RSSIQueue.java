package com.cylatec.domain;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Class for holding maximum of five RSSI values, using FIFO-queue, for calculating the average RSSI value
 */

public class RSSIQueue extends ArrayBlockingQueue<Integer>{

    private final int BASE_MIN = -90;
    private final int BASE_MAX = -50;

    private final int LIMIT_MIN = 0;
    private final int LIMIT_MAX = 100;

    public RSSIQueue() {
        super(5);
    }

    /**
     * Add new value from BLE advertisement, if full, remove the oldest value.
     */
    public void pushNewRSSI(int newValue) {
        // queue already has 5 elements, so remove oldest to make room for the new one.
        try {
            // Polling before put stops put from blocking on a full queue.
            if (this.remainingCapacity() == 0) {
                this.poll();
            }
            this.put(newValue);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calculates and scales the average RSSI received from tag, to fit progress bar limits 0-100%
     *
     * @return scaled the average RSSI
     */
    public int scaleToProgressBar() {
        int temp = getAverage();
        // Maps an average of -90 to -50 onto 0 to 100, e.g. -70 gives 50. There is no clamping, so
        // -30 gives 150.
        return ((temp - BASE_MIN) * (LIMIT_MAX - LIMIT_MIN) / (BASE_MAX - BASE_MIN)) + LIMIT_MIN;
    }

    /**
     * Calculates the average RSSI from queue
     */
    private int getAverage() {
        int sum = 0;
        for(Integer i:this) {
            sum += i;
        }
        // Needs at least one value. Integer division truncates toward zero, e.g. -181 / 2 gives
        // -90.
        return (int)Math.floor(sum/this.size());
    }

}
