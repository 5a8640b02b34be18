/*
 * Options object with no instance fields: both b and c read only the static h of j0_2 and nothing
 * from the argument or this, so every a_2 gets the same hash, and clone makes a shallow copy.
 */
package com.bumptech.glide;

import androidx.lifecycle.j0_2;

import common.Util;

import format.Format;

public final class a_2 implements Cloneable {
    public final boolean b(Object obj) {
        if (obj instanceof a_2) {
            a_2 options = (a_2) obj;
            options.getClass();
            Format format = j0_2.h;
            return Util.equals(format, format);
        }
        return false;
    }

    @Override
    public final a_2 clone() {
        try {
            // The class implements Cloneable, so this catch only rewraps the checked exception as
            // an unchecked one.
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof a_2) && b(obj);
    }

    @Override
    public final int hashCode() {
        return c();
    }

    public final int c() {
        return j0_2.h.hashCode();
    }
}
