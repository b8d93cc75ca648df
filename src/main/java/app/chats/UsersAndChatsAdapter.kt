/*
 * Shows a sectioned list in a RecyclerView using two lists: items, the source rows that callers
 * fill through models, and shownItems, which the layout callbacks read. refreshItems turns each
 * source row into a PickableItem, filters by a case-insensitive text match, sorts, splits the
 * result by isPickable and puts a header before each non-empty group. It then dispatches a
 * DiffUtil diff against shownItems. getItemViewType and onCreateViewHolder agree on view types
 * through the ViewType ordinal, and every row, header or not, gets a UserViewHolder. Changes to
 * models appear only after refreshItems runs.
 */
package app.chats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.log.ChatEntry
import app.log.HeaderEntry
import app.log.HeaderItem
import app.log.PickableItem
import app.log.SelectionItem
import app.log.UserEntry
import ru.welbelix.loyalty.R

class UsersAndChatsAdapter(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types; the ordinal is used as the RecyclerView view type id.
     */
    enum class ViewType {
        /**
         * Reordering these entries changes the ids on both the getItemViewType and
         * onCreateViewHolder sides, so they stay consistent.
         */
        USER_HEADER,
        USER,
        CHAT_HEADER,
        CHAT,
    }

    /**
     * Each method compares its first key first, and ties fall to the later keys; under ByTitle,
     * two items titled "A" are ordered by subtitle.
     */
    enum class SortMethod {
        ByTitle,
        BySubtitle,
        ByType,
    }

    /**
     * refreshItems is declared inside the class, so it can read the private items, shownItems,
     * sortMethod and filterString.
     */
    companion object {
        /**
         * Rebuilds the shown list from [items] using the current filter and sort method
         * and dispatches the changes to the adapter.
         */
        fun UsersAndChatsAdapter.refreshItems() {
            run {
                // Source rows whose toListItem result is not a PickableItem are dropped here and
                // never shown.
                val iPickNotPickItemMap = items
                    .map { item ->
                        item.toListItem()
                    }
                    .filterIsInstance<PickableItem>()
                    .toMutableList()
                val filterString = filterString
                val pickableOnSortedListItems = run {
                    val retval = iPickNotPickItemMap
                    // An empty filter keeps every item. Otherwise an item stays if its title or
                    // subtitle contains the filter, ignoring case; the filter "bo" keeps the title
                    // "Bob".
                    if (filterString.isEmpty()) {
                        retval
                    } else {
                        val filteredRetval = retval
                            .filter { item ->
                                item.title.contains(
                                    filterString,
                                    ignoreCase = true,
                                ) ||
                                        item.subtitle.contains(
                                            filterString,
                                            ignoreCase = true,
                                        )
                            }
                        filteredRetval
                    }
                }
                // Booleans compare false before true, so under ByType the items with isPickable
                // false sort first; the later partition separates the two groups anyway.
                val comparator = when (sortMethod) {
                    SortMethod.ByTitle -> {
                        compareBy<PickableItem>(
                            { item -> item.title },
                            { item -> item.subtitle },
                        )
                    }
                    SortMethod.BySubtitle -> {
                        compareBy<PickableItem>(
                            { item -> item.subtitle },
                            { item -> item.title },
                            { item -> item.isPickable },
                        )
                    }
                    SortMethod.ByType -> {
                        compareBy<PickableItem>(
                            { item -> item.isPickable },
                            { item -> item.title },
                            { item -> item.subtitle },
                        )
                    }
                }
                // partition keeps the sorted order within each half. first holds the items with
                // isPickable true, which go under the users header, and second holds the rest,
                // which go under the chats header.
                val itemsSplitAsUsersAndChats = run {
                    val users = pickableOnSortedListItems
                        .sortedWith(comparator)
                        .partition { item ->
                            item.isPickable
                        }
                    users
                }
                val fixedList = buildItemList(
                    itemsSplitAsUsersAndChats.first,
                    itemsSplitAsUsersAndChats.second,
                )
                fixedList
            }
                .run {
                    // ChatsDiffCallback gets shownItems itself as oldList, so calculateDiff runs
                    // before replaceContents is applied to that list; that way the diff sees the
                    // rows as they were.
                    val old = shownItems
                    val new = this
                    val diffCallback = ChatsDiffCallback(
                        newList = new,
                        oldList = old,
                    )
                    val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
                    old.replaceContents(this)
                    // Dispatching comes after the contents change, because RecyclerView may call
                    // getItemCount and bind rows as soon as the notifications arrive.
                    diffResult.dispatchUpdatesTo(this@refreshItems)
                }
        }

        /**
         * A SelectionItem that is not a HeaderItem, ChatEntry or UserEntry throws here, and the
         * exception surfaces from getItemViewType. The userHeader flag set in buildItemList picks
         * between the two header types.
         */
        fun viewTypeOf(item: SelectionItem): ViewType =
            when (item) {
                is HeaderItem ->
                    when (item.userHeader) {
                        true -> {
                            ViewType.USER_HEADER
                        }
                        false -> {
                            ViewType.CHAT_HEADER
                        }
                    }
                is ChatEntry -> {
                    ViewType.CHAT
                }
                is UserEntry -> {
                    ViewType.USER
                }
                else -> {
                    throw IllegalArgumentException("Unknown item=$item")
                }
            }
    }

    /**
     * Lays out the users and then the chats, each group preceded by its header only when it is
     * non-empty. If both lists are empty, the result is empty and has no headers.
     */
    private fun buildItemList(
        users: List<PickableItem>,
        chats: List<PickableItem>,
    ): List<SelectionItem> {
        val isUsersListNotEmpty = users.isNotEmpty()
        val isChatsListNotEmpty = chats.isNotEmpty()
        // The capacity is the exact final size; 3 users and 2 chats give 3 + 2 + 1 + 1 = 7.
        val listSize = users.size + chats.size + when (isUsersListNotEmpty) {
            true -> {
                1
            }
            false -> {
                0
            }
        } + when (isChatsListNotEmpty) {
            true -> {
                1
            }
            false -> {
                0
            }
        }
        val resultList = ArrayList<SelectionItem>(listSize)

        // Header titles are read from string resources through the adapter's Context on every
        // rebuild.
        context.run {
            if (isUsersListNotEmpty) {
                val title = getString(R.string.header_users)
                resultList += HeaderEntry(
                    title = title,
                    userHeader = true,
                )
                resultList.addAll(users)
            }
            if (isChatsListNotEmpty) {
                val title = getString(R.string.header_chats)
                resultList += HeaderEntry(
                    title = title,
                    userHeader = false,
                )
                resultList.addAll(chats)
            }
        }
        return resultList.toList()
    }

    /**
     * Source rows. Only refreshItems reads them; the layout callbacks never do.
     */
    private val items: ArrayList<SelectionItem> = ArrayList()

    /**
     * The currently shown list
     */
    private val shownItems: ArrayList<SelectionItem> = ArrayList()

    /**
     * This is the same list object as items, so edits made through models are shown only after the
     * next refreshItems call.
     */
    val models: ArrayList<SelectionItem> = items

    private val sortMethod: SortMethod = SortMethod.ByTitle

    /**
     * Matched against the title and subtitle in refreshItems; an empty string disables filtering.
     */
    private var filterString: String = ""

    /**
     * Holds the RecyclerView between onAttachedToRecyclerView and onDetachedFromRecyclerView, and
     * is null otherwise.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Return the size of your data set (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        // Counts the shown rows, header rows included, not the source items.
        return shownItems.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = shownItems[position]
        // This ordinal is the viewType that onCreateViewHolder later receives.
        val viewTypeInt = viewTypeOf(item).ordinal
        return viewTypeInt
    }

    override fun onAttachedToRecyclerView(
        recyclerView: RecyclerView,
    ) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = shownItems[position]
        // onCreateViewHolder only ever creates UserViewHolder, so this cast holds for every row.
        val castHolder = holder as UserViewHolder
        // bind receives the adapter itself as context, not the Context field.
        castHolder.bind(
            item = item,
            context = this,
            position =
            position,
            payloads = null,
        )
    }

    /**
     * RecyclerView calls this overload and passes the payloads on to bind for partial updates; the
     * two-argument version passes null instead.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = shownItems[position]
        val castHolder = holder as UserViewHolder
        castHolder.bind(
            item = item,
            context = this,
            position =
            position,
            payloads = payloads,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        val viewHolder = when (viewType) {
            // Both header view types inflate the same view_header_info layout.
            ViewType.CHAT_HEADER.ordinal -> {
                itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_header_info, parent, false)
                UserViewHolder(itemView)
            }
            ViewType.USER_HEADER.ordinal -> {
                itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_header_info, parent, false)
                UserViewHolder(itemView)
            }
            ViewType.USER.ordinal -> {
                itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_user_info, parent, false)
                UserViewHolder(itemView)
            }
            ViewType.CHAT.ordinal -> {
                itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_item_info, parent, false)
                UserViewHolder(itemView)
            }

            else -> {
                // Reached only for an id that getItemViewType does not produce.
                throw IllegalArgumentException(
                    "Unknown view type $viewType"
                )
            }
        }
        return viewHolder
    }

    override fun onDetachedFromRecyclerView(
        recyclerView: RecyclerView,
    ) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

}
