package com.fc.Free.Real.Animal.Sounds;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
