package ru.dorletix.core;

public final class R {

    private R() {}


}
