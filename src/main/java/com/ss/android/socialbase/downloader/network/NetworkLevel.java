/*
 * Speed levels ordered from slowest to fastest, with UNKNOWN before them.
 */
package com.ss.android.socialbase.downloader.network;

/**
 * 网络等级
 */
public enum NetworkLevel {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
