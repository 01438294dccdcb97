/* Stand-in for the duoku ad SDK (com.duoku.alone.ssp): only what DoukuModule calls, no network, no ad content. */
package com.duoku.alone.ssp.entity;

public class ViewEntity {

    private int seatId;

    public void setType(int type) {
    }

    public void setDirection(int direction) {
    }

    public void setPostion(int position) {
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getSeatId() {
        return seatId;
    }
}
