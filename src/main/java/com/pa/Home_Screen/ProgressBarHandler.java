package com.pa.Home_Screen;

/**
 * Progress indicator handler. Track only declares a field of this type and never calls it, so
 * the class has no members yet.
 */
public class ProgressBarHandler {
}
