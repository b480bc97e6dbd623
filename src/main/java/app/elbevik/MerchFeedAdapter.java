/*
 * Keeps a feed as a list of row types (cards), with each row's payload held in the section
 * registered for that type; insertCard and clearItem change both together. The constructor resets
 * the shared CardModels state, registers every section, computes cardOrder and seeds a single
 * LOADING footer. Campaigns wait in pendingCampaigns until placeCampaigns finds their target
 * location in the feed; once cardOrder is empty, refreshLoadingFooter drops the footer and appends
 * whatever is left. Most mutators lock the adapter, and each section's item list is guarded by
 * that section's own lock. Work started by onSuccess and trackAction runs on the executor.
 */
package app.elbevik;

import org.greenrobot.greendao.query.QueryBuilder;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;
import adapters.TypedSectionAdapter;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.content.ReferralEvents;
import app.market.band.ActionBand;
import app.market.band.BazookaBand;
import app.market.band.BestFromWishListCard;
import app.market.band.BestSoltatorDealCard;
import app.market.band.CardModels;
import app.market.band.CollectionBand;
import app.market.band.CountryBand;
import app.market.band.DealBand;
import app.market.band.EditorialArticleCard;
import app.market.band.EditorialBand;
import app.market.band.ExploreBand;
import app.market.band.ExploreSomethingNewBand;
import app.market.band.FriendsFavoritesBand;
import app.market.band.GrapeBand;
import app.market.band.HandpickedBand;
import app.market.band.LastCardBand;
import app.market.band.LoadingBand;
import app.market.band.MerchandizingWineBand;
import app.market.band.MerchantBand;
import app.market.band.MerchantCartBand;
import app.market.band.MixedCaseBand;
import app.market.band.NewsBand;
import app.market.band.OffersBand;
import app.market.band.OffersSubscribeBand;
import app.market.band.PreferenceSuggestionsView;
import app.market.band.PriceAgentTopListBand;
import app.market.band.PriceBand;
import app.market.band.PromotionBand;
import app.market.band.RecommendationBand;
import app.market.band.ReferralBannerHolder;
import app.market.band.RegionBand;
import app.market.band.ShopTitleBand;
import app.market.band.SimilarWinesRatedCard;
import app.market.band.SimilarWinesScannedCard;
import app.market.band.StyleBand;
import app.market.band.TakeOverExploreBand;
import app.market.band.TopBand;
import app.market.band.TopListsBand;
import app.market.band.VintageListBand;
import app.market.band.WineClubBannerFragment;
import app.market.band.WishListBand;
import app.market.band.WorthTastingAgainBand;
import app.screens.FeedSection;
import actions.ActionRunnable;
import app.ui.click.InteractionOrderComparator;
import callbacks.LoadListener;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import concurrency.TaskExecutor;
import app.database.DatabaseHelper;
import feed.MarketCardType;
import sorting.InteractionWeightComparator;
import timing.Clock;
import analytics.Analytics;
import util.Ordinals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MerchFeedAdapter extends TypedSectionAdapter implements LoadListener, app.config.BandConfig
{
    /**
     * Lower bound used when clamping ABOVE_SUPERCARDS placements.
     */
    public static final int ZERO_INDEX = 0;
    /**
     * One entry per adapter position naming that row's type; the row's payload sits in the section
     * registered for that type, at the index getSectionPosition maps to.
     */
    public final List<MarketCardType> cards = new ArrayList(20);
    /**
     * Card types still to load, built once in the constructor; refreshLoadingFooter treats an
     * empty list as the end of the feed.
     */
    public List<MarketCardType> cardOrder = null;
    /**
     * Campaigns whose location is not yet in the feed; placeCampaigns removes each one it inserts,
     * and refreshLoadingFooter appends whatever remains.
     */
    public final List<MerchandizingCampaign> pendingCampaigns = new ArrayList(10);
    public TaskExecutor executor;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onAttachedToRecyclerView and null until then, so a TOP placement before attachment
     * skips its delayed follow-up post.
     */
    public RecyclerView recyclerView;
    public boolean pendingRefresh;
    public MarketCardType startCard;

    // GUI sections
    public final HandpickedBand handpickedSection;
    public final OffersBand offersSection;
    public final EditorialBand editorialSection;
    public final BestSoltatorDealCard bestsellerSection;
    public final PriceBand priceSection;
    public final RegionBand regionSection;
    public final GrapeBand grapeSection;
    public final BestFromWishListCard styleSection;
    public final ReferralBannerHolder topListsSection;
    public final WineClubBannerFragment wishListSection;

    public final FriendsFavoritesBand friendsSection;
    // The supercard sections a positive signal refreshes
    public BaseAdapter2 firstAdapter, secondAdapter, thirdAdapter, fourthAdapter, fifthAdapter, sixthAdapter, seventhAdapter;

    /**
     * Order matters here: the static CardModels state is reset before any section is built, every
     * section is registered before addLoadingCard, because insertCard looks up the section by
     * type, and cardOrder is built before the LOADING row goes in. After construction the feed
     * holds exactly one row, the LOADING footer.
     */
    public MerchFeedAdapter(FragmentActivity activity, MarketCardType startCard)
    {
        // Lets RecyclerView track rows by the ids getItemId derives.
        setHasStableIds(true);

        // CardModels fields are static, so without this reset a new adapter would see selection
        // and load state left behind by an earlier one.
        CardModels.selectedCard = null;
        CardModels.loadedCards.clear();
        CardModels.cardStates.clear();

        this.executor = new TaskExecutor(1);
        this.startCard = startCard;
        registerSection(new TopBand(this, this));

        wishListSection = new WineClubBannerFragment(this, activity);
        registerSection(wishListSection);

        topListsSection = new ReferralBannerHolder(this, activity);
        registerSection(topListsSection);

        registerSection(new ExploreBand(this, activity));
        registerSection(new BazookaBand(this, activity));
        registerSection(new VintageListBand(this, activity));
        registerSection(new ShopTitleBand(this));

        friendsSection = new FriendsFavoritesBand(this, activity);
        registerSection(friendsSection);
        registerSection(new EditorialArticleCard(this, activity));

        styleSection = new BestFromWishListCard(this, activity);
        registerSection(styleSection);

        grapeSection = new GrapeBand(this, activity);
        registerSection(grapeSection);

        regionSection = new RegionBand(this, activity);
        registerSection(regionSection);

        priceSection = new PriceBand(this, activity);
        registerSection(priceSection);

        bestsellerSection = new BestSoltatorDealCard(this, activity);
        registerSection(bestsellerSection);

        editorialSection = new EditorialBand(this, activity);
        registerSection(editorialSection);

        offersSection = new OffersBand(this, activity);
        registerSection(offersSection);

        registerSection(new MixedCaseBand(this, activity));
        registerSection(new TakeOverExploreBand(this, activity));
        registerSection(new SimilarWinesScannedCard(this, activity));
        registerSection(new OffersSubscribeBand(this, activity));
        registerSection(new TopListsBand(this, activity));
        registerSection(new WorthTastingAgainBand(this, activity));
        registerSection(new SimilarWinesRatedCard(this, activity));
        registerSection(new ExploreSomethingNewBand(this, activity));
        registerSection(new WishListBand(this, activity));
        registerSection(new StyleBand(this, activity));
        registerSection(new CollectionBand(this, activity));
        registerSection(new LoadingBand(this));
        registerSection(new MerchantBand(this, activity));
        registerSection(new NewsBand(this, activity));
        registerSection(new PromotionBand(this, activity));
        registerSection(new DealBand(this, activity));
        registerSection(new PreferenceSuggestionsView(this, activity));

        registerSection(new ActionBand(this, activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND));

        registerSection(new PriceAgentTopListBand(this, activity));

        registerSection(new RecommendationBand(this, activity));

        handpickedSection = new HandpickedBand(this, activity);
        registerSection(handpickedSection);
        registerSection(new CountryBand(this, activity));
        registerSection(new MerchandizingWineBand(this, activity));
        registerSection(new LastCardBand(this));
        registerSection(new MerchantCartBand(this, activity));
        // The first six of these are also the sections findCardPosition searches, in the same
        // order; styleSection, the seventh, is not searched there.
        firstAdapter = grapeSection; secondAdapter = regionSection; thirdAdapter = priceSection; fourthAdapter = bestsellerSection; fifthAdapter = editorialSection; sixthAdapter = offersSection; seventhAdapter = styleSection;

        cardOrder = buildCardOrder(startCard);

        addLoadingCard();
    }

    /**
     * Reads every stored interaction row; buildCardOrder calls this three times and sorts or
     * filters each result on its own.
     */
    public static List<WineBandInteraction> loadWineBandInteractions()
    {
        return DatabaseHelper.getWineBandInteractionDao().loadAll();
    }

    /**
     * Returns a new mutable list on each call, so buildCardOrder can shuffle and prune one copy
     * and still start again from all 14 types with another.
     */
    public static List<MarketCardType> defaultCardOrder()
    {
        return new ArrayList<>(
            Arrays.asList(
                MarketCardType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED,
                MarketCardType.COMPUTATIONAL_TOP_LISTS,
                MarketCardType.WINES_FROM_YOUR_WISH_LIST,
                MarketCardType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS,
                MarketCardType.WORTH_TASTING_AGAIN,
                MarketCardType.FRIENDS_FAVORITES,
                MarketCardType.STYLE_TASTE_PREFERENCE,
                MarketCardType.GRAPE_TASTE_PREFERENCE,
                MarketCardType.REGION_TASTE_PREFERENCE,
                MarketCardType.EXPLORE_SOMETHING_NEW,
                MarketCardType.PRICE_AGENT_TOP_LIST,
                MarketCardType.BESTSELLERS,
                MarketCardType.EDITORIAL_TOP_LISTS,
                MarketCardType.HANDPICKED_SOLTATOR_OFFERS
            )
        );
    }

    /**
     * Index where new rows go so they land just above the LOADING footer: with 5 rows and LOADING
     * last it returns 4, with 5 rows and another type last it returns 5. On an empty list
     * cards.get(-1) throws, the catch absorbs it and 0 is returned.
     */
    public final synchronized int loadingPosition()
    {
        try
        {
            if (MarketCardType.LOADING.equals(cards.get(getItemCount() - 1)))
            {
                return getItemCount()-1;
            }
        }
        catch (Exception ex)
        {
            // No last card to check
        }

        return getItemCount();
    }

    /**
     * Looks for a super card with this id in the grape, region, price, bestseller, editorial and
     * offers sections, in that order, and converts its index within the section to an adapter
     * position. A match whose adapter position is -1 ends the search of that section only, and the
     * next section is still tried; -1 is returned when nothing matches.
     */
    public final synchronized int findCardPosition(String objectId)
    {
        List<CardModels> sections = new ArrayList<>(6);
        sections.add(grapeSection);
        sections.add(regionSection);
        sections.add(priceSection);
        sections.add(bestsellerSection);
        sections.add(editorialSection);
        sections.add(offersSection);

        for (CardModels item : sections)
        {
            if (item != null)
            {
                List cards;
                // Only the read of the list reference is under the section's lock; the loop below
                // iterates without it.
                synchronized (item)
                {
                    cards = item.items;
                }
                for (int i = 0; i < cards.size(); i++)
                {
                    CardModels.SuperCard card = (CardModels.SuperCard) cards.get(i);
                    if (card.id.equals(objectId))
                    {
                        int adapterPosition = toAdapterPosition(item, i);
                        if (adapterPosition != -1)
                            return adapterPosition;
                        break;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Walks the given list, inserting each campaign whose target location already exists in the
     * feed and removing it from the list; the rest stay for a later call. A campaign with no
     * location is skipped in every mode.
     */
    public synchronized void placeCampaigns(List<MerchandizingCampaign> pendingCampaigns)
    {
        final Iterator<MerchandizingCampaign> campaignIterator = pendingCampaigns.iterator();
        while (campaignIterator.hasNext())
        {
            MerchandizingCampaign campaign = campaignIterator.next();
            MerchandizingConfig.Section section;
            // Only mode 1 honours the campaign's own section; any other mode places every located
            // campaign as TOP.
            if (Ordinals.equal(1, ReferralEvents.getMode()))
            {
                section = campaign.config.location != null ? campaign.config.location.getSection() : null;
            }
            else
            {
                section = MerchandizingConfig.Section.TOP;
            }
            if (campaign.config.location == null || section == null)
            {
                continue;
            }

            switch (section)
            {
                case TOP:
                    // Placed only if the index does not pass the footer: with LOADING at 6, index
                    // 6 goes in just above it and pushes LOADING to 7, while index 7 waits.
                    if (campaign.config.location.index <= loadingPosition())
                    {
                        insertCampaign(campaign.config.location.index, campaign);
                        if (recyclerView != null)
                        {
                            // The follow-up action runs 200 ms later on the view's thread, after
                            // insertCampaign has already notified the insertion.
                            recyclerView.postDelayed(new ActionRunnable(this, 21), 200);
                        }
                        campaignIterator.remove();
                    }
                    break;
                case ABOVE_SUPERCARDS:
                {
                    // SHOP_TITLE marks the start of the super cards, so these campaigns wait until
                    // it is in the feed.
                    final int supercardsStartIndex = cards.indexOf(MarketCardType.SHOP_TITLE);
                    if (supercardsStartIndex != -1)
                    {
                        // Clamped to the range 0 to the SHOP_TITLE index: with SHOP_TITLE at 4,
                        // index 7 goes to 4 and index -2 goes to 0.
                        final int campaignIndex = Math.max(ZERO_INDEX, Math.min(supercardsStartIndex, campaign.config.location.index));
                        insertCampaign(campaignIndex, campaign);
                        campaignIterator.remove();
                    }
                    break;
                }
                case IN_SUPERCARDS:
                {
                    final int firstSupercardIndex = minIndexOf(cards);
                    if (firstSupercardIndex != -1)
                    {
                        // Offset from the first super card, capped one past the last: with super
                        // cards at 5 to 9, offset 2 gives 7 and offset 10 gives min(15, 10) = 10.
                        final int indexInFeed = Math.min(firstSupercardIndex + campaign.config.location.index, maxIndexOf(cards) + 1);
                        insertCampaign(indexInFeed, campaign);
                        campaignIterator.remove();
                    }
                    break;
                }
                case BELOW_SUPERCARDS:
                {
                    final int lastSupercardIndex = maxIndexOf(cards);
                    if (lastSupercardIndex != -1)
                    {
                        // Offset counted after the last super card, and the campaign waits while
                        // that would lie past the end: with the last super card at 9 and 11 rows,
                        // offsets 0 and 1 give 10 and 11 and are placed, while offset 2 gives 12
                        // and waits.
                        final int indexInFeed = lastSupercardIndex + campaign.config.location.index + 1;
                        if (indexInFeed <= getItemCount())
                        {
                            insertCampaign(indexInFeed, campaign);
                            campaignIterator.remove();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only non-editorial actions count. The feature's configured position must lie between 1 and
     * loadingPosition(); a PlaceSectionTask for that section and position is then queued on the
     * executor instead of running on the caller's thread.
     */
    public final synchronized void trackAction(boolean editorial, FeedSection section, FeatureKey featureKey)
    {
        if (!editorial)
        {
            int position = FeatureFlags.getInstance().getPosition(featureKey);
            String identifier = featureKey.name();
            if (position > 0 && position <= loadingPosition())
            {
                executor.execute(new PlaceSectionTask(this, section, position));
            }
        }
    }

    /**
     * While card types remain, only the last row is re-notified, and the catch swallows any
     * failure of that call.
     */
    public final void refreshLoadingFooter()
    {
        if (cardOrder.isEmpty())
        {
            // Card order exhausted: drop the loading footer and append the remaining campaigns
            final int footerIndex = getItemCount() - 1;
            // The last row is taken to be the footer; removeCardAt changes only cards, not the
            // section's items.
            removeCardAt(footerIndex);
            notifyItemRemoved(footerIndex);
            insertCampaigns(pendingCampaigns);
        }
        else
        {
            try
            {
                // Refresh the loading footer
                notifyItemChanged(getItemCount() - 1);
            }
            catch (Exception ex)
            {
                // Ignored
            }
        }
    }

    /**
     * Sections are stored under the type they report, and insertCard and clearItem find them by
     * that key.
     */
    public final void registerSection(FeedSection section)
    {
        final MarketCardType key = section.getSectionType();
        sectionsByType.put(key, section);
    }

    public synchronized void removeCardAt(int index)
    {
        try
        {
            cards.remove(index);
        }
        catch (Exception ex)
        {
            // Ignore an out-of-range index
        }
    }

    // Drops the row and its payload together
    public synchronized void clearItem(int position)
    {
        ((FeedSection) sectionsByType.get(getViewTypeAt(position))).items.remove(getSectionPosition(position));
        // The section item is removed first because getSectionPosition is read while the row is
        // still in cards.
        cards.remove(position);
    }

    /**
     * Inserts without notifying the RecyclerView, so any notification is left to the caller.
     */
    public synchronized <T> void setFeedback(int position, MarketCardType type, T object)
    {
        insertCard(position, type, object);
    }

    /**
     * Appends at the current end; holding the lock keeps another insert from landing between the
     * size read and the add.
     */
    public final void addLoadingCard()
    {
        synchronized (this)
        {
            insertCard(getItemCount(), MarketCardType.LOADING, null);
        }
    }

    @Override
    public synchronized int getItemCount()
    {
        return cards.size();
    }

    @Override
    public Enum getViewTypeForOrdinal(int ordinal)
    {
        // View types are enum ordinals, so the int RecyclerView hands back maps straight to a
        // MarketCardType.
        return MarketCardType.values()[ordinal];
    }

    @Override
    public synchronized Enum getViewTypeAt(int homePosition)
    {
        return cards.get(homePosition);
    }

    @Override
    public synchronized long getItemId(int position)
    {
        // Type ordinal times 100 plus the row's index within its section: ordinal 3 at section
        // index 2 gives 302. Ids stay distinct while every section holds fewer than 100 items.
        return 100 * getViewTypeAt(position).ordinal() + getSectionPosition(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // Kept so placeCampaigns can post its delayed follow-up to this view.
        this.recyclerView = recyclerView;
    }
    @Override
    public void onSuccess() {
        // Runs the follow-up step on the executor instead of the calling thread.
        executor.execute(new androidx.appcompat.widget.PostedViewStep(this, 22));
    }

    @Override
    public void onError() {

    }

    /**
     * Maps the campaign type to a card type and inserts it at indexInFeed; a campaign with a null
     * type inserts nothing and sends no notification.
     */
    public final void insertCampaign(int indexInFeed, MerchandizingCampaign campaign)
    {
        if (campaign.getType() != null)
        {
            switch (campaign.getType())
            {
                case ARTICLE:
                    insertCard(indexInFeed, MarketCardType.EDITORIAL_ARTICLE, campaign);
                    break;
                case EXPLORE_BAND:
                    insertCard(indexInFeed, MarketCardType.EXPLORE, campaign);
                    break;
                case CASE:
                    insertCard(indexInFeed, MarketCardType.MERCHANDIZING_MIXED_CASE, campaign);
                    break;
                case BAZOOKA:
                    insertCard(indexInFeed, MarketCardType.BAZOOKA, campaign);
                    break;
                case VINTAGES_LIST_BAND:
                    insertCard(indexInFeed, MarketCardType.VINTAGE_LIST, campaign);
                    break;
            }
            notifyItemInserted(indexInFeed);
        }
    }

    /**
     * The row goes in at indexInFeed, and the payload goes in at the matching place in its section. The
     * type must be registered, or the section is null and the synchronized block throws.
     */
    public synchronized <T> void insertCard(int indexInFeed, MarketCardType feedback, T object)
    {
        cards.add(indexInFeed, feedback);
        FeedSection sectionCopy = (FeedSection) sectionsByType.get(feedback);
        synchronized (sectionCopy)
        {
            sectionCopy.items.add(getSectionPosition(indexInFeed), object);
        }
    }

    /**
     * Adds to the shared pending list, sorts the whole list by the int key from
     * CampaignIndexFunction, then tries to place every pending campaign, not only the new one.
     */
    public synchronized void addCampaign(MerchandizingCampaign campaign)
    {
        pendingCampaigns.add(campaign);
        pendingCampaigns.sort(Comparator.comparingInt(CampaignIndexFunction.INSTANCE));
        placeCampaigns(pendingCampaigns);
    }

    /**
     * Appends each campaign after the current last row in list order, then empties the list so
     * none is appended twice.
     */
    public synchronized void insertCampaigns(List<MerchandizingCampaign> sortedIfSection)
    {
        if (!sortedIfSection.isEmpty())
        {
            for (MerchandizingCampaign campaign : sortedIfSection)
            {
                insertCampaign(getItemCount(), campaign);
            }
            sortedIfSection.clear();
        }
    }

    /**
     * Empties the rows and every registered section's items, each section under its own lock; no
     * RecyclerView notification is sent here.
     */
    public synchronized void clearCards()
    {
        cards.clear();
        for (BaseAdapter2 section : sectionsByType.values())
        {
            FeedSection sectionCopy = (FeedSection) section;
            synchronized (sectionCopy)
            {
                sectionCopy.items.clear();
            }
        }
    }

    /**
     * Returns the smallest first-occurrence index among the super card types present, or -1 if
     * none is: with super card types first found at 6 and 8 it returns 6.
     */
    public int minIndexOf(List<MarketCardType> cards)
    {
        final ArrayList<Integer> cardIndices = new ArrayList<>();
        for (MarketCardType type : MarketCardType.superCardTypes())
        {
            final int cardPosition = cards.indexOf(type);
            if (cardPosition != -1)
            {
                cardIndices.add(cardPosition);
            }
        }
        if (!cardIndices.isEmpty())
        {
            return Collections.min(cardIndices);
        }
        return -1;
    }

    /**
     * Same scan as minIndexOf, returning the largest index instead, 8 in that example; only the
     * first occurrence of each type is seen, so a repeat further down is not counted.
     */
    public int maxIndexOf(List<MarketCardType> cards)
    {
        final ArrayList<Integer> cardIndices = new ArrayList<>();
        for (MarketCardType type : MarketCardType.superCardTypes())
        {
            final int cardPosition = cards.indexOf(type);
            if (cardPosition != -1)
            {
                cardIndices.add(cardPosition);
            }
        }
        if (!cardIndices.isEmpty())
        {
            return Collections.max(cardIndices);
        }
        return -1;
    }

    /**
     * Mode 1: all card types minus those placed elsewhere, with recommended cards moved to the
     * end. Other modes: SmartOrder rows led by SHOP_TITLE. In both, startCard goes first and
     * OFFERS_SUBSCRIBE follows HANDPICKED_SOLTATOR_OFFERS.
     */
    public List<MarketCardType> buildCardOrder(MarketCardType startCard)
    {
        // Both branches end with LAST_CARD as the final entry.
        final MarketCardType loadingCard = MarketCardType.LAST_CARD;
        final MarketCardType handPickedCard = MarketCardType.HANDPICKED_SOLTATOR_OFFERS;
        final MarketCardType handPickedOffersCard = MarketCardType.OFFERS_SUBSCRIBE;
        if (Ordinals.equal(1, ReferralEvents.getMode()))
        {
            // Starts from every enum value, so any card type not removed below takes part in the
            // ordering.
            final ArrayList<MarketCardType> result = new ArrayList<>(Arrays.asList(MarketCardType.values()));

            // Remove the cards that are not part of the ordering.
            result.remove(MarketCardType.LOADING);
            result.remove(MarketCardType.TOP_BAND);
            result.remove(MarketCardType.EDITORIAL_ARTICLE);
            result.remove(MarketCardType.EXPLORE);
            result.remove(MarketCardType.BAZOOKA);
            result.remove(MarketCardType.VINTAGE_LIST);
            result.remove(MarketCardType.MERCHANDIZING_MIXED_CASE);
            result.remove(MarketCardType.WINE_CLUB_BANNER);
            result.remove(MarketCardType.REFERRAL_BANNER);
            result.remove(MarketCardType.TAKE_OVER_EXPLORE);
            result.remove(MarketCardType.ADD_MORE_FROM_MERCHANT);

            final ArrayList<MarketCardType> recommendedCardList = new ArrayList<>();

            // Get top interactions. First element is bumped to the top.
            final List<WineBandInteraction> wineBandInteractions = loadWineBandInteractions();
            MarketCardType mostRepetitiveEntry = null;
            if (!wineBandInteractions.isEmpty())
            {
                // After sorting, the entries sharing the first entry's weight form the tie group
                // collected below; the loop stops at the first different weight.
                wineBandInteractions.sort(InteractionWeightComparator.INSTANCE);

                // Get top weighted entries. There could be more than one.
                final ArrayList<WineBandInteraction> topRelevancyEntries = new ArrayList<>();
                for (WineBandInteraction interaction : wineBandInteractions)
                {
                    if (topRelevancyEntries.isEmpty() || topRelevancyEntries.get(0).getWeight() == interaction.getWeight())
                    {
                        topRelevancyEntries.add(interaction);
                    }
                    else
                    {
                        break;
                    }
                }

                // Pick one of them at random
                Collections.shuffle(topRelevancyEntries);
                // A tie between two or more entries is broken at random, so the first recommended
                // card can differ from one build to the next.
                mostRepetitiveEntry = topRelevancyEntries.get(0).getViewType();
            }

            // Add the picked card
            if (mostRepetitiveEntry != null)
            {
                recommendedCardList.add(mostRepetitiveEntry);
            }

            // Pick a random default card without interactions.
            final List<MarketCardType> defaultCardOrder = defaultCardOrder();
            // Every type with a stored interaction is dropped from this default list, so the
            // random pick below comes only from defaults never interacted with; if every default
            // has one, nothing is added.
            final List<WineBandInteraction> interactions = loadWineBandInteractions();
            if (!interactions.isEmpty())
            {
                for (WineBandInteraction interaction : interactions)
                {
                    final MarketCardType type = interaction.getViewType();
                    defaultCardOrder.remove(type);
                }
            }
            MarketCardType intermediateInteraction = null;
            if (!defaultCardOrder.isEmpty())
            {
                Collections.shuffle(defaultCardOrder);
                intermediateInteraction = defaultCardOrder.get(0);
            }

            // Add it to the list of distributed elements
            if (intermediateInteraction != null)
            {
                recommendedCardList.add(intermediateInteraction);
            }

            // Getting interactions:
            List<MarketCardType> latestInteractions = new ArrayList<>();
            final List<WineBandInteraction> allInteractionsList = loadWineBandInteractions();
            if (!allInteractionsList.isEmpty())
            {
                // InteractionOrderComparator sets the order of the cards appended after the two
                // picks.
                Collections.sort(allInteractionsList, InteractionOrderComparator.INSTANCE);

                // Take elements not already present in recommended
                for (WineBandInteraction interaction : allInteractionsList)
                {
                    // Interactions with no view type are skipped, and types already picked above
                    // are not repeated.
                    if (interaction.getViewType() != null && !recommendedCardList.contains(interaction.getViewType()))
                    {
                        latestInteractions.add(interaction.getViewType());
                    }
                }
            }

            // Add latest interactions
            recommendedCardList.addAll(latestInteractions);

            // Append the default cards that are not recommended yet
            final List<MarketCardType> distinctExcluded = defaultCardOrder();
            // removeAll drops every occurrence, so a default already recommended is not appended a
            // second time.
            distinctExcluded.removeAll(recommendedCardList);
            recommendedCardList.addAll(distinctExcluded);

            // Move the recommended cards to the end, in their order
            result.removeAll(recommendedCardList);

            // Add entirely to list
            result.addAll(recommendedCardList);

            // Place the fixed cards
            if (startCard != null)
            {
                // Removing before adding keeps startCard from appearing twice; it ends at index 0
                // even if it was also recommended.
                result.remove(startCard);
                result.add(0, startCard);
            }
            // Removed before the lookup so the HANDPICKED_SOLTATOR_OFFERS index is taken from the
            // list without it: with HANDPICKED_SOLTATOR_OFFERS at 5, OFFERS_SUBSCRIBE goes to 6.
            result.remove(handPickedOffersCard);
            // If HANDPICKED_SOLTATOR_OFFERS is missing, indexOf returns -1 and OFFERS_SUBSCRIBE goes
            // in at index 0.
            result.add(result.indexOf(handPickedCard)+1, handPickedOffersCard);
            result.remove(loadingCard);
            result.add(loadingCard);
            return result;
        }

        final ArrayList<MarketCardType> result = new ArrayList<>();
        // Ordered by weight, then interaction date, both descending, with ascending id as the
        // final tie-break.
        final QueryBuilder<SmartOrder> smartOrdersQuery = DatabaseHelper.getSmartOrderDao().queryBuilder();
        smartOrdersQuery.orderDesc(SmartOrderDao.Properties.Weight, SmartOrderDao.Properties.InteractionDate);
        smartOrdersQuery.orderAsc(SmartOrderDao.Properties.Id);
        final List<SmartOrder> smartOrdersList = smartOrdersQuery.list();
        if (smartOrdersList != null && !smartOrdersList.isEmpty())
        {
            final SmartOrder topOrder = smartOrdersList.get(0);
            final Date interactionDate = topOrder.getInteractionDate();
            final long msInSingleDay = 86400000;
            // The top entry is demoted only when its interaction predates this session's launch
            // and at least 7 whole days have passed since that interaction. One day is 86,400,000 ms, so 6.9
            // days rounds down to 6 and does not demote.
            final boolean moveTopOrderToSecond = interactionDate != null && interactionDate.getTime() < CoreApplication.sessionLaunchTime
                && (Clock.now() - interactionDate.getTime()) / msInSingleDay >= 7;
            if (moveTopOrderToSecond)
            {
                // The weight drops by 1, for example 5.0 to 4.0, and the date resets to now, so
                // this entry is not demoted again before another 7 days pass; update() writes both
                // changes back to the database.
                final float newWeight = topOrder.getWeight() - 1.0f;
                topOrder.setWeight(newWeight);
                topOrder.setInteractionDate(new Date());
                topOrder.update();
                final Locale locale = CoreApplication.defaultLocale;
                // Demotion moves the entry to second place in this build only; a lone entry stays
                // where it is.
                smartOrdersList.remove(topOrder);
                if (smartOrdersList.isEmpty())
                {
                    smartOrdersList.add(topOrder);
                }
                else
                {
                    smartOrdersList.add(1, topOrder);
                }
            }
        }

        for (SmartOrder smartOrder : smartOrdersList)
        {
            result.add(smartOrder.getType());
        }
        // SHOP_TITLE leads the SmartOrder types, and startCard, if given, goes in front of it:
        // types A and B with start card C give C, SHOP_TITLE, A, B before the OFFERS_SUBSCRIBE and
        // LAST_CARD steps.
        result.add(0,MarketCardType.SHOP_TITLE);

        if (startCard != null)
        {
            result.remove(startCard);
            result.add(0, startCard);
        }
        result.remove(handPickedOffersCard);
        // As in the mode 1 branch, a missing HANDPICKED_SOLTATOR_OFFERS puts OFFERS_SUBSCRIBE at
        // index 0.
        result.add(result.indexOf(handPickedCard)+1, handPickedOffersCard);
        result.add(loadingCard);
        return result;
    }
}
