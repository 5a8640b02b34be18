/*
 * Holds one to three gradient color stops and returns only the set ones, in start, center, end
 * order.
 */
package com.zendevel.easytouch.launcherios.items;

import com.google.gson.annotations.SerializedName;

public class ColorItems {
    @SerializedName("cC")
    public int cC;
    @SerializedName("cE")
    public int cE;
    @SerializedName("cS")
    public int cS;

    public ColorItems(int cS) {
        this.cS = cS;
        this.cC = -1;
        this.cE = -1;
    }

    public ColorItems(int cS, int cC, int cE) {
        this.cS = cS;
        this.cC = cC;
        this.cE = cE;
    }

    // -1 marks a color stop that is not set
    public int[] getColors() {
        int cC = this.cC;
        // For example, cS=5, cC=-1, cE=7 gives {5, 7}; with cC=6 it gives {5, 6, 7}; with cC and
        // cE both -1 it gives {5}. cS is always included.
        return (cC != -1 || this.cE != -1) ? cC == -1 ? new int[]{this.cS, this.cE} : new int[]{this.cS, cC, this.cE} : new int[]{this.cS};
    }
}
