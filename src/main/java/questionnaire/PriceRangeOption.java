package questionnaire;

// One price range a taste profile answer can pick
public class PriceRangeOption {
}
