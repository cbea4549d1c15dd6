package app.tv.ui;

/** A channel id's position in a ranking; ChannelIndex (the per-country guide order) implements it. */
public interface ChannelLookup {
    int indexOf(String id);
}
