/*
 * Application class declared as Coil's ImageLoaderFactory, which Coil consults for its loader.
 */
package com.obderio.tv;

import coil.ImageLoaderFactory;

import android.app.Application;

public final class Uygulama extends Application implements ImageLoaderFactory {}
