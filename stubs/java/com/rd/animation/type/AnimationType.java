/*
 * Stand-in for com.rd.animation.type.AnimationType of the page indicator library, which no
 * registry here serves in any version. Only the value the app names.
 */
package com.rd.animation.type;

public enum AnimationType {
    THIN_WORM
}
