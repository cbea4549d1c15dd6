/*
 * One RecyclerView adapter serves four lists, and the constructor used fixes mode: archive
 * category chips (0), main-screen group chips (1), the tiles of one home row (2) and the vertical
 * list of home rows (3). The untyped data field follows mode: a list of names for 0 and 1, the row
 * for 2, and a RecycledViewPool for 3. Binding a mode-3 row builds a fresh mode-2 adapter for its
 * horizontal list, and every such list shares the pool from data. Counts and binding read the
 * owning activity's state directly, cast to the concrete activity each mode expects.
 */
package app.tv.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import history.Prefs as ResumeInfo
import coil.load
import com.obderio.tv.ArchiveActivity
import com.obderio.tv.MainActivity
import com.obderio.tv.TvHomeActivity
import app.tv.ui.Localizer as Tr
import app.tv.ui.ChannelGroup as HomeRow
import app.tv.ui.TextViewHolder as CategoryHolder
import app.tv.ui.TextViewHolder as GroupHolder
import app.tv.ui.TvHomeItemHolder as TileHolder
import app.tv.ui.SectionViewHolder as RowHolder
import app.tv.ui.FocusScaleListener as TileFocusListener
import app.tv.ui.HostClickListener as ChipClickListener
import app.tv.ui.TvHomeButtonListener as ShortcutClickListener
import app.tv.ui.TvHomeItemClickListener as ChannelClickListener
import app.tv.ui.ForecastCache as NowPlaying
import app.tv.ui.LiveCatalog as Fallbacks
import app.tv.ui.MediaTitles as ChannelNames

/**
 * Arşiv kategorileri, kanal grupları, ana ekran kutuları ve ana ekran satırları
 * için ortak adapter; hangisi olduğu mode ile seçilir.
 */
class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every method branches on this value and casts data and activity to match it.
     */
    val mode: Int
    val activity: AppCompatActivity
    /**
     * getItemCount and onBindViewHolder cast this field on every call, so it must always hold the
     * type its mode expects.
     */
    @JvmField
    var data: Any

    constructor(activity: ArchiveActivity) : super() {
        mode = 0
        this.activity = activity
        data = emptyList<String>()
    }

    constructor(activity: MainActivity) : super() {
        mode = 1
        this.activity = activity
        data = emptyList<String>()
    }

    /**
     * The pool created here is the one that every row's horizontal list shares in
     * onCreateViewHolder.
     */
    constructor(activity: TvHomeActivity) : super() {
        mode = 3
        this.activity = activity
        data = RecyclerView.RecycledViewPool()
    }

    constructor(activity: TvHomeActivity, row: HomeRow) : super() {
        mode = 2
        this.activity = activity
        data = row
    }

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (data as List<*>).size
            1 -> (data as List<*>).size
            // A row with any shortcuts shows only them and leaves its channels out. For example, 3
            // shortcuts and 10 channels give a count of 3. onBindViewHolder repeats the same
            // isNotEmpty test, so the count and the bound items agree.
            2 -> {
                val row = data as HomeRow
                (if (row.shortcuts.isNotEmpty()) row.shortcuts else row.channels).size
            }
            else -> (activity as TvHomeActivity).rows.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                // Modes 0 and 1 inflate the same layout, whose root must be a TextView or the cast
                // throws.
                val view = LayoutInflater.from(parent.context).inflate(2131558457, parent, false)
                return CategoryHolder(view as TextView)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558457, parent, false)
                return GroupHolder(view as TextView)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558455, parent, false)
                // The listener is set once per created view, so it stays with the view across
                // rebinds and recycling between rows.
                view.onFocusChangeListener = TileFocusListener()
                return TileHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558460, parent, false)
                val rowHolder = RowHolder(view)
                val manager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                val list = rowHolder.list
                list.layoutManager = manager
                // Every row list draws from this one pool, and all tiles use the default view
                // type, so a tile that scrolls out of one row can be rebound in another.
                list.setRecycledViewPool(data as RecyclerView.RecycledViewPool)
                list.itemAnimator = null
                return rowHolder
            }
        }
    }

    /** Rebinds every item, as the home screen's refresh task asks. */
    fun refresh() = notifyDataSetChanged()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val categoryHolder = holder as CategoryHolder
                val name = (data as List<*>)[position] as String
                val textView = categoryHolder.label
                textView.text = name
                val archive = activity as ArchiveActivity
                // && binds tighter than ||. With no selection (null), only position 0 is
                // highlighted; otherwise only the chip whose name equals the selection is. For
                // example, a selection of "Drama" highlights just the Drama chip, wherever it
                // sits.
                textView.isSelected = position == 0 && archive.selectedCategory == null || name == archive.selectedCategory
                // The trailing 0 matches this adapter's mode; the group branch below passes 1 to
                // the same listener class.
                textView.setOnClickListener(ChipClickListener(archive, position, name, this, 0))
            }
            1 -> {
                val groupHolder = holder as GroupHolder
                val name = (data as List<*>)[position] as String
                val textView = groupHolder.label
                textView.text = name
                val main = activity as MainActivity
                textView.isSelected = position == 0 && main.selectedGroup == null || name == main.selectedGroup
                textView.setOnClickListener(ChipClickListener(main, position, name, this, 1))
            }
            2 -> {
                val tile = holder as TileHolder
                val row = data as HomeRow
                val hasShortcuts = row.shortcuts.isNotEmpty()
                val home = activity as TvHomeActivity
                val subtitle = tile.subtitle
                val title = tile.title
                val badge = tile.badge
                val root = tile.itemView
                val logo = tile.logo
                val listener: View.OnClickListener
                if (hasShortcuts) {
                    val shortcut = row.shortcuts[position]
                    val firstTag = shortcut.tags.firstOrNull()
                    val name = shortcut.name
                    // "devam:" etiketli kısayollar kayıtlı görselini gösterir
                    val image = if (firstTag != null && firstTag.startsWith("devam:")) {
                        ResumeInfo.posterFor(home, name)
                    } else {
                        null
                    }
                    // A saved poster turns the tile into an image card. It sets its own click
                    // listener with kind 0 and returns early, which skips the shared listener
                    // assignment at the end.
                    if (image != null) {
                        badge.visibility = View.GONE
                        logo.visibility = View.VISIBLE
                        logo.scaleType = ImageView.ScaleType.CENTER_CROP
                        logo.load(image) {
                            crossfade(true)
                            placeholder(2131231013)
                            error(2131231013)
                        }
                        title.text = name
                        subtitle.text = ResumeInfo.subtitleFor(home, name)
                        root.alpha = 1.0f
                        root.setOnClickListener(ShortcutClickListener(home, shortcut, 0))
                        return
                    }
                    // Without a poster, the tile shows the name on a badge coloured with the
                    // shortcut's colour. A "devam:" shortcut with no saved poster also lands here
                    // and still gets its saved subtitle.
                    logo.visibility = View.GONE
                    badge.visibility = View.VISIBLE
                    badge.text = name
                    badge.setBackgroundColor(shortcut.color)
                    title.text = name
                    val tags = shortcut.tags
                    val tag = tags.firstOrNull()
                    // The text is chosen from the first tag only. A "devam:" prefix gives the
                    // saved subtitle, exactly "archive:free" gives the classic-films text, any
                    // other "archive:" prefix gives the movies-and-series text, and anything else,
                    // including no tags, gives the own-app text. The exact free check must come
                    // before the general archive prefix, or it would never match.
                    val description = if (tag != null && tag.startsWith("devam:")) {
                        ResumeInfo.subtitleFor(home, name)
                    } else if (tags.firstOrNull() == "archive:free") {
                        Tr.t("Telifsiz klasik filmler", "Public-domain classic movies")
                    } else {
                        val archiveTag = tags.firstOrNull()
                        if (archiveTag != null && archiveTag.startsWith("archive:")) {
                            Tr.t("Filmler ve diziler", "Movies and series")
                        } else {
                            Tr.t("Kendi uygulamas\u0131nda a\u00e7\u0131l\u0131r", "Opens in its own app")
                        }
                    }
                    subtitle.text = description
                    // Alpha is reset here because tile views are recycled, and a broken channel
                    // tile may have dimmed this view earlier.
                    root.alpha = 1.0f
                    listener = ShortcutClickListener(home, shortcut, 1)
                } else {
                    // Channels are cast to IptvChannel, so any other element type throws here.
                    val channel = row.channels[position] as IptvChannel
                    badge.visibility = View.GONE
                    logo.visibility = View.VISIBLE
                    logo.scaleType = ImageView.ScaleType.FIT_CENTER
                    val logoUrl = channel.logo
                    // An empty logo string is passed to Coil as null, so no request is made for a
                    // blank URL.
                    val image = if (logoUrl.length == 0) null else logoUrl
                    logo.load(image) {
                        crossfade(true)
                        placeholder(2131231013)
                        error(2131231013)
                    }
                    // Locked channels get a padlock in front of the cleaned name.
                    val locked = home.settings.isLocked(channel)
                    var marker = ""
                    val lock = if (locked) "\ud83d\udd12 " else ""
                    title.text = lock + ChannelNames.clean(channel.name)
                    val hasFallback = Fallbacks.hasFallback(home.repo.health(), channel)
                    // Yedeği olmayan ve hata veren kanal soluk gösterilir
                    val broken = home.repo.health().isFailing(channel.url) && !hasFallback
                    // Marker priority: a failing channel with no fallback gets the warning sign.
                    // Any channel with a fallback gets the antenna, even when its own URL is
                    // failing. A healthy channel without a fallback gets no marker.
                    if (broken) {
                        marker = "\u26a0 "
                    } else if (hasFallback) {
                        marker = "\ud83d\udce1 "
                    }
                    // The subtitle prefers the now-playing title and falls back to the channel's
                    // category label when there is none.
                    val detail = NowPlaying.titleFor(channel) ?: CategoryLabels.label(channel.category)
                    subtitle.text = marker + detail
                    // Only broken tiles are dimmed; the explicit 1.0 restores full opacity on a
                    // view recycled from a dimmed tile.
                    root.alpha = if (broken) 0.55f else 1.0f
                    listener = ChannelClickListener(home, this, tile)
                }
                root.setOnClickListener(listener)
            }
            else -> {
                val rowHolder = holder as RowHolder
                val home = activity as TvHomeActivity
                // Each bind creates a new tile adapter for the row, so the nested list always
                // shows the row currently at this position.
                val row = home.rows[position]
                rowHolder.title.text = row.title
                rowHolder.list.adapter = ContentAdapter(home, row)
            }
        }
    }
}
