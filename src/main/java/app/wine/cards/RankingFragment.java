/*
 * Holds the world and region ranks, which stay null until set, and formats a rank with a leading
 * #, so 12 becomes "#12".
 */
package app.wine.cards;

import androidx.fragment.app.Fragment;

import com.soltator.views.WineRankingStatsCard;

// The wine's ranks in the world and in its region.
public class RankingFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    public static class StatsHolder {
        public final WineRankingStatsCard statsCard;

        public StatsHolder(WineRankingStatsCard statsCard) {
            this.statsCard = statsCard;
        }
    }

    public Integer worldRanking;
    public Integer regionRanking;

    public String formatRank(int rank) {
        return "#" + rank;
    }
}
