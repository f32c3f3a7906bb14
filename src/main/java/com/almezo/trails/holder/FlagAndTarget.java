/*
 * Carries a boolean flag together with an AccountInfo target, both fixed at construction and
 * exposed through read-only getters.
 */
package com.almezo.trails.holder;

import com.almezo.trails.utils.AccountInfo;

public class FlagAndTarget {
    private boolean flag;
    private AccountInfo target;

    public FlagAndTarget(boolean flag, AccountInfo target) {
        this.flag = flag;
        this.target = target;
    }

    public boolean getFlag() {
        return flag;
    }

    public AccountInfo getTarget() {
        return target;
    }
}
