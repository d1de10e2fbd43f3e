package com.fusepowered.util;

/**
 * Stand-in for the ad SDK: a friend in a friends list, which the plug-in does not use.
 */
public class Player {
}
