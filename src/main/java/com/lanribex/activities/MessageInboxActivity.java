/*
 * Shows the user's message inbox as a tag-filtered, paged list and keeps read and bookmark state
 * in step with the server. onCreate sets the filter to "1" and calls refreshInbox, which shows
 * placeholder rows and starts loadInbox; its response goes to showInbox, which draws the tag chips
 * and the first page, or to showErrorState. Further pages come from the scroll listener through
 * loadMoreMessages and appendMessages, which share page, isLoadingMore and the messages list that
 * the adapter also holds. A tag click changes selectedFilter and restarts this cycle. A message id
 * passed in the launching intent is opened in MessageInboxDetailActivity once its page arrives,
 * and that screen's result updates the row's bookmark.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.adapter.MessageInboxAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.MessageInboxCallback;
import com.lanribex.models.messageInbox.BookmarkReadInput;
import com.lanribex.models.messageInbox.Message;
import com.lanribex.models.messageInbox.MessageInbox;
import com.lanribex.models.messageInbox.MessageInput;
import com.lanribex.models.messageInbox.TagDto;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageInboxActivity extends BaseBookmarkActivity implements MessageInboxCallback{
    RetrofitApiInterface apiService;
    Call<MessageInbox> messageCall;
    Call<MessageInbox> moreMessagesCall;
    ShimmerFrameLayout shimmerTabLayout;
    HorizontalScrollView tagScrollView;
    LinearLayout tagContainer;
    LinearLayout emptyLayout;
    TextViewAvenirNextMedium noMessageDesc;
    TextViewAvenirNextBold clearFilterButton;
    LinearLayout errorLayout;
    ButtonAvenirNextBold retryButton;
    RecyclerView messageRecyclerView;
    LinearLayoutManager layoutManager;
    MessageInboxAdapter messageAdapter;
    /**
     * Set to 8dp in onCreate; used both as the left margin between tag chips and as their top and
     * bottom padding.
     */
    int tagMarginPx;
    int horizontalPaddingPx;
    int bookmarkPaddingPx;
    int drawablePaddingPx;
    List<Message> messages;
    MessageInbox inbox;
    /**
     * One-based page index sent to the inbox API; refreshInbox resets it to 1 and loadMoreMessages
     * increments it before each request.
     */
    int page = 1;
    /**
     * A response holding exactly this many messages is taken to mean another page may exist; fewer
     * ends paging.
     */
    int pageSize = 10;
    /**
     * Guards the scroll listener so only one extra-page request is in flight; cleared in both
     * callbacks of loadMoreMessages.
     */
    boolean isLoadingMore;
    boolean fromDeeplink;
    /**
     * -1 means there is nothing to open automatically; any other value is compared with each
     * loaded message id until one matches.
     */
    long profileInboxId = -1;
    /**
     * Tag id as a string, sent as the filter in every inbox request and compared in callbacks to
     * drop responses for an earlier filter.
     */
    String selectedFilter;
    /**
     * Child index of the highlighted chip in tagContainer, so a later tag click can restyle the
     * previous chip.
     */
    int selectedTagIndex;

    /**
     * Registered only while the last loaded page was full; appendMessages and showInbox add or
     * remove it to switch paging on and off.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            // Triggers when the final row is fully on screen, e.g. with 10 rows, once position 9
            // is completely visible.
            if (lastVisibleItem == totalItemCount - 1) {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadMoreMessages(selectedFilter);
                }
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.message_inbox_layout;
    }

    @Override
    protected void backPressEvent() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 100 is the request code used by openMessageDetail, so this handles the detail screen
            // returning its bookmark state.
            if (requestCode == 100) {
                int bookmarkStatus = data.getIntExtra("bookmarked", 0);
                int msgId = data.getIntExtra("msgId", 0);
                if (messages != null) {
                    Message message = new Message();
                    message.setMsg_id(msgId);
                    // A probe Message carrying only the id is looked up with indexOf, so finding
                    // the row depends on Message.equals; -1 leaves the list unchanged.
                    int index = messages.indexOf(message);
                    if (index != -1) {
                        messages.get(index).setIs_bookmarked(bookmarkStatus);
                        messageAdapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When launched from a deeplink, back first opens HomeScreen on its profile tab, which
        // also finishes this activity.
        if (fromDeeplink) {
            openMyProfileActivity();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        tagMarginPx = AppUtils2.dpToPx(this, 8);
        horizontalPaddingPx = AppUtils2.dpToPx(this, 16);
        bookmarkPaddingPx = AppUtils2.dpToPx(this, 10);
        drawablePaddingPx = AppUtils2.dpToPx(this, 5);

        shimmerTabLayout = (ShimmerFrameLayout) findViewById(R.id.message_inbox_shimmer_tab_layout);
        tagScrollView = (HorizontalScrollView) findViewById(R.id.message_tag_list_scroll);
        tagContainer = (LinearLayout) findViewById(R.id.message_tag_list);
        messageRecyclerView = (RecyclerView) findViewById(R.id.message_list);
        emptyLayout = (LinearLayout) findViewById(R.id.message_inbox_empty_layout);
        noMessageDesc = (TextViewAvenirNextMedium) findViewById(R.id.no_message_desc);
        clearFilterButton = (TextViewAvenirNextBold) findViewById(R.id.clear_filter);
        errorLayout = (LinearLayout) findViewById(R.id.internet_connection_error_layout);
        retryButton = (ButtonAvenirNextBold) findViewById(R.id.retry_button);

        fromDeeplink = getIntent().getBooleanExtra("comingFromDeeplink", false);
        // An absent extra gives 0, not -1, so the loaded pages are then searched for a message
        // with id 0.
        profileInboxId = getIntent().getLongExtra("profileInboxId", 0);
        selectedFilter = "1";
        refreshInbox(true);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If tags were already loaded, retry keeps the tag strip and skips the tab
                // shimmer; otherwise the full loading state is shown again.
                if (inbox != null && inbox.getTagList() != null) {
                    refreshInbox(false);
                } else {
                    refreshInbox(true);
                }
            }
        });

        readIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read-icon layout's tag holds an Integer; 0 shows a "no unread" toast, any
                // other value marks every loaded message read through onMessageOpened with a null
                // message.
                if ((Integer) readIconLayout.getTag() == 0) {
                    ToastUtils.showToast(MessageInboxActivity.this, getString(R.string.no_unread_messages_text));
                } else {
                    onMessageOpened(null, "is_read");
                }
            }
        });

        trackInboxScreenView();
    }

    /**
     * Scans one page for the message whose id equals profileInboxId, marks it read, and opens the
     * detail screen with its fields as extras.
     */
    private void openMessageDetail(final List<Message> messageList) {
        for (final Message message : messageList) {
            if (message != null && message.getMsg_id() == profileInboxId) {
                onMessageOpened(message, "is_read");
                Intent intent = new Intent(MessageInboxActivity.this, MessageInboxDetailActivity.class);
                intent.putExtra("msgId", message.getMsg_id());
                intent.putExtra("bookmarked", message.getIs_bookmarked());
                intent.putExtra("header_image", message.getHeader_image());
                intent.putExtra("title", message.getTitle());
                intent.putExtra("desc", message.getDescription());
                intent.putExtra("cta", message.getCta());
                intent.putExtra("cta_data", message.getCta_data());
                intent.putExtra("cta_button_text", message.getCta_button_text());
                startActivityForResult(intent, 100);
                // Reset to -1 so later pages and refreshes do not open the same message again.
                profileInboxId = -1;
                break;
            }
        }
    }

    /**
     * Resets paging and views to a loading state and shows placeholder rows through a fresh
     * adapter before requesting page 1.
     */
    private void refreshInbox(boolean needShimmer) {
        setReadIconEnabled(1);
        if (needShimmer) {
            shimmerTabLayout.setVisibility(View.VISIBLE);
            shimmerTabLayout.startShimmer();
            tagScrollView.setVisibility(View.GONE);
        }
        page = 1;
        isLoadingMore = false;
        messageRecyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // A new list is made, not cleared, because showInbox later replaces it with the server's
        // list and builds another adapter.
        messages = new ArrayList<>();

        // Placeholder rows shown while the inbox loads
        Message shimmerMessage1 = new Message();
        shimmerMessage1.setType("SHIMMER");
        messages.add(shimmerMessage1);

        Message shimmerMessage2 = new Message();
        shimmerMessage2.setType("SHIMMER");
        messages.add(shimmerMessage2);

        Message shimmerMessage3 = new Message();
        shimmerMessage3.setType("SHIMMER");
        messages.add(shimmerMessage3);

        Message shimmerMessage4 = new Message();
        shimmerMessage4.setType("SHIMMER");
        messages.add(shimmerMessage4);

        Message shimmerMessage5 = new Message();
        shimmerMessage5.setType("SHIMMER");
        messages.add(shimmerMessage5);

        Message shimmerMessage6 = new Message();
        shimmerMessage6.setType("SHIMMER");
        messages.add(shimmerMessage6);

        layoutManager = new LinearLayoutManager(this);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageAdapter = new MessageInboxAdapter(this, messages, this);
        messageRecyclerView.setAdapter(messageAdapter);
        // Paging stays off until the first page proves full, so scrolling the placeholders cannot
        // request page 2.
        messageRecyclerView.removeOnScrollListener(scrollListener);
        loadInbox(selectedFilter);
    }

    /**
     * Requests one inbox page; the body is built from the selectedFilter field, and the filter
     * argument only serves to recognise stale replies.
     */
    private void loadInbox(final String filter) {
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        MessageInput messageInput = new MessageInput(userId, selectedFilter, page, pageSize);
        messageCall = apiService.callMessageInboxApi(AppUtils2.buildAuthParams(this), messageInput);
        messageCall.enqueue(new Callback<MessageInbox>() {
            @Override
            public void onResponse(Call<MessageInbox> call, Response<MessageInbox> response) {
                // If the user picked another tag while this call ran, its reply is dropped so it
                // cannot overwrite the newer filter's list.
                if (selectedFilter.equalsIgnoreCase(filter)) {
                    if (response != null && response.code() == 200) {
                        inbox = response.body();
                        showInbox(inbox);
                    } else {
                        showErrorState(selectedFilter);
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageInbox> call, Throwable t) {
                if (selectedFilter.equalsIgnoreCase(filter)) {
                    showErrorState(selectedFilter);
                }
            }
        });
    }

    /**
     * Fetches the next page and appends it; page is advanced before the call so the request asks
     * for the following page.
     */
    private void loadMoreMessages(final String filter) {
        page++;
        // Captured so the failure handler can tell whether page has since been changed by another
        // request or by refreshInbox.
        final int requestedPage = page;
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        MessageInput input = new MessageInput(userId, selectedFilter, page, pageSize);
        moreMessagesCall = apiService.callMessageInboxApi(AppUtils2.buildAuthParams(this), input);
        moreMessagesCall.enqueue(new Callback<MessageInbox>() {
            @Override
            public void onResponse(Call<MessageInbox> call, Response<MessageInbox> response) {
                isLoadingMore = false;
                if (response != null && response.code() == 200) {
                    // A reply for a filter that is no longer selected is discarded, though
                    // isLoadingMore is still cleared above.
                    if (selectedFilter.equalsIgnoreCase(filter)) {
                        appendMessages(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageInbox> call, Throwable t) {
                isLoadingMore = false;
                // Rolls page back only if it still equals this request's page, e.g. page 2 fails
                // and becomes 1 again so the next scroll asks for page 2 again.
                if (page == requestedPage) {
                    page--;
                }
            }
        });
    }

    /**
     * Adds one extra page to the shared list and decides whether paging continues, based on the
     * page's size.
     */
    private void appendMessages(MessageInbox messageInbox) {
        List<Message> newMessages = messageInbox.getMessageList();

        // Only a value of 0 is forwarded, so a later page can report unread messages but never
        // undo what an earlier page set.
        if (messageInbox.getIsReadAll() == 0) {
            setReadIconEnabled(messageInbox.getIsReadAll());
        }

        if (newMessages != null && newMessages.size() > 0) {
            messages.addAll(newMessages);

            // A full page of 10 flags the last row as having more and re-adds the listener;
            // removing first keeps it from being registered twice.
            if (newMessages.size() == pageSize) {
                messages.get(messages.size() - 1).setMoreMessage(true);
                messageRecyclerView.removeOnScrollListener(scrollListener);
                messageRecyclerView.addOnScrollListener(scrollListener);
            } else {
                messages.get(messages.size() - 1).setMoreMessage(false);
                messageRecyclerView.removeOnScrollListener(scrollListener);
            }
            // The awaited message may sit on a later page, so each appended page is searched until
            // profileInboxId is reset to -1.
            if (profileInboxId != -1) {
                openMessageDetail(newMessages);
            }
        } else {
            // An empty page ends paging by clearing the flag on the last existing row.
            messages.get(messages.size() - 1).setMoreMessage(false);
            messageRecyclerView.removeOnScrollListener(scrollListener);
        }
        // The adapter holds the same list object, so a full refresh shows the appended rows.
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the placeholders with the first real page, or shows the empty state, and draws the
     * tag chips from the response.
     */
    private void showInbox(MessageInbox messageInbox) {
        shimmerTabLayout.stopShimmer();
        shimmerTabLayout.setVisibility(View.GONE);
        tagScrollView.setVisibility(View.VISIBLE);
        renderTags(messageInbox.getTagList());

        // The response list becomes the shared list that appendMessages later extends.
        messages = messageInbox.getMessageList();
        setReadIconEnabled(messageInbox.getIsReadAll());

        if (messages != null && messages.size() > 0) {
            if (messages.size() == pageSize) {
                messages.get(messages.size() - 1).setMoreMessage(true);
                // refreshInbox removed the listener before this request, so adding it here
                // registers it only once.
                messageRecyclerView.addOnScrollListener(scrollListener);
            } else {
                messages.get(messages.size() - 1).setMoreMessage(false);
                messageRecyclerView.removeOnScrollListener(scrollListener);
            }

            messageAdapter = new MessageInboxAdapter(this, messages, this);
            messageRecyclerView.setAdapter(messageAdapter);

            if (profileInboxId != -1) {
                openMessageDetail(messages);
            }
        } else {
            messageRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // For filter "1" the empty state shows no clear-filter option; any other filter offers
            // a button that returns to "1" without the tab shimmer.
            if (selectedFilter.equalsIgnoreCase("1")) {
                noMessageDesc.setVisibility(View.GONE);
                clearFilterButton.setVisibility(View.GONE);
            } else {
                noMessageDesc.setVisibility(View.VISIBLE);
                clearFilterButton.setVisibility(View.VISIBLE);
                clearFilterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedFilter = "1";
                        refreshInbox(false);
                    }
                });
            }
        }
    }

    /**
     * Hides the list and shows the retry layout; the tag strip stays visible if an earlier load
     * delivered tags, so the user can still change filter.
     */
    private void showErrorState(String selectedFilter) {
        shimmerTabLayout.stopShimmer();
        shimmerTabLayout.setVisibility(View.GONE);
        messageRecyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (inbox == null || inbox.getTagList() == null) {
            tagScrollView.setVisibility(View.GONE);
        } else {
            tagScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the chip row from scratch, tagging each chip with its Integer id and highlighting
     * the one whose id equals selectedFilter.
     */
    private void renderTags(List<TagDto> tagList) {
        if (tagContainer.getChildCount() > 0) {
            tagContainer.removeAllViews();
        }
        for (int i = 0; i < tagList.size(); i++) {
            TagDto tagDto = tagList.get(i);
            int tagId = tagDto.getId();
            final String tagName = tagDto.getName();
            final TextViewAvenirNextMedium tagView = new TextViewAvenirNextMedium(this);
            tagView.setTag(tagId);
            tagView.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(tagMarginPx, 0, 0, 0);
            tagView.setLayoutParams(layoutParams);
            tagView.setText(tagName);
            // The id is compared as a string, e.g. selectedFilter "3" highlights the chip for tag
            // id 3 and records its index.
            if (selectedFilter.equalsIgnoreCase("" + tagId)) {
                selectedTagIndex = i;
                styleSelectedTag(tagView, tagName);
            } else {
                styleUnselectedTag(tagView, tagName);
            }

            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!selectedFilter.equalsIgnoreCase(tagView.getText().toString())) {
                        TextViewAvenirNextMedium previousTag = (TextViewAvenirNextMedium) tagContainer.getChildAt(selectedTagIndex);
                        styleUnselectedTag(previousTag, previousTag.getText().toString());
                        selectedTagIndex = tagContainer.indexOfChild(tagView);
                        styleSelectedTag(tagView, tagView.getText().toString());

                        // The chip's Integer tag becomes the new filter string, so the next
                        // request and the analytics event use that tag id.
                        selectedFilter = "" + (int) tagView.getTag();
                        trackInboxScreenView();
                        refreshInbox(false);
                    }
                }
            });
            tagContainer.addView(tagView);
        }
    }

    /**
     * Selected chips get a solid background and white text; the chip whose name equals the
     * bookmarked string also gets a filled star and a 10dp left padding instead of 16dp, leaving
     * room for the icon.
     */
    private void styleSelectedTag(final TextViewAvenirNextMedium tagView, String tagName) {
        tagView.setBackgroundResource(R.drawable.message_tag_solid_bg);
        tagView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_ffffff));
        if (tagName.equalsIgnoreCase(getString(R.string.bookmarked_text))) {
            tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_filled, 0, 0, 0);
            tagView.setCompoundDrawablePadding(drawablePaddingPx);
            int bookmarkPadding = bookmarkPaddingPx;
            tagView.setPadding(bookmarkPadding, tagMarginPx, horizontalPaddingPx, tagMarginPx);
        } else {
            int horizontalPadding = horizontalPaddingPx;
            tagView.setPadding(horizontalPadding, tagMarginPx, horizontalPadding, tagMarginPx);
        }
    }

    /**
     * Mirrors styleSelectedTag with the outlined background, grey text and the hollow star, so
     * switching chips keeps their size.
     */
    private void styleUnselectedTag(final TextViewAvenirNextMedium tagView, String tagName) {
        tagView.setBackgroundResource(R.drawable.message_tag_holo_bg);
        tagView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_9692a0));
        if (tagName.equalsIgnoreCase(getString(R.string.bookmarked_text))) {
            tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_hollow, 0, 0, 0);
            tagView.setCompoundDrawablePadding(drawablePaddingPx);
            int bookmarkPadding = bookmarkPaddingPx;
            tagView.setPadding(bookmarkPadding, tagMarginPx, horizontalPaddingPx, tagMarginPx);
        } else {
            int horizontalPadding = horizontalPaddingPx;
            tagView.setPadding(horizontalPadding, tagMarginPx, horizontalPadding, tagMarginPx);
        }
    }

    /**
     * Sends a read or bookmark update to the server. A null message means "mark all": every loaded
     * message with is_read 0 is flipped locally and its id collected; otherwise only the given
     * message's id is sent.
     */
    @Override
    public void onMessageOpened(Message message, String type) {
        List<Integer> unreadMessageIds = new ArrayList<>();
        if (message == null) {
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    Message currMessage = messages.get(i);
                    if (currMessage.getIs_read() == 0) {
                        unreadMessageIds.add(currMessage.getMsg_id());
                        currMessage.setIs_read(1);
                    }
                }
                messageAdapter.notifyDataSetChanged();
                setReadIconEnabled(1);
            }
        } else {
            unreadMessageIds.add(message.getMsg_id());
        }
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        // For "is_read" the value is always 1; any other type reads the message's bookmark flag,
        // so that type needs a non-null message.
        int value = type.equalsIgnoreCase("is_read") ? 1 : message.getIs_bookmarked();
        BookmarkReadInput bookmarkReadInput = new BookmarkReadInput(userId, unreadMessageIds, type, value);
        // The reply is not inspected, so local read flags stay as set whether or not the call
        // succeeds.
        apiService.callBookmarkAndReadMessageApi(AppUtils2.buildAuthParams(this), bookmarkReadInput).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * Logs a Screen View event carrying the current filter; called on start and after each tag
     * change.
     */
    private void trackInboxScreenView() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("screen", "Inbox List");
        props.put("filter", selectedFilter);
        Analytics.sendAnalyticsData(getApplicationContext(), "Screen View", props);
    }

    /**
     * Opens HomeScreen on tab position 3 flagged as a deeplink arrival, then finishes this screen.
     */
    private void openMyProfileActivity() {
        Intent intent = new Intent(MessageInboxActivity.this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("tabPosition", 3);
        startActivity(intent);
        finish();
    }
}
