/*
 * Empty final class with no fields or methods, so it holds no settings.
 */
package org.example.FastBreak.complicatedminecraftmod;

public final class Config {}
