package app.summary;

// What the vintage screen sums up about a wine; VintageDetailViewModel.wineSummaryLive carries it.
public class WineSummary {
}
