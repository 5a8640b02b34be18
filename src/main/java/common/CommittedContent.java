package common;

/**
 * Pairs a kind with a payload; CommitConnection passes committed input content in it.
 */
public final class CommittedContent {
    public final int kind;
    public final Object content;

    /**
     * The kind tells what content holds.
     */
    public CommittedContent(int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }
}
