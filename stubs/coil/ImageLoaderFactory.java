// Stand-in for Coil 2's ImageLoaderFactory, which no registry here serves: the Application
// implements it to own Coil's ImageLoader. This app's Application declares no newImageLoader(),
// so nothing is called on it and Coil.imageLoader keeps the default loader.
package coil;

public interface ImageLoaderFactory {
}
