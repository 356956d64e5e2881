package com.rennevex.common;

import java.util.Map;

/** Hands the reward/full-screen view group to the shell activity named by the "map_key" extra. */
public class LDRewardGroupContext {
    public static Map rewardMap;
}
