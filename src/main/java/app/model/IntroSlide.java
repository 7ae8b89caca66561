package app.model;

/**
 * One intro page: a title, a description and a drawable resource id.
 */
public class IntroSlide {

    public final String title;
    public final String description;
    public final int image;

    /**
     * All fields are final, so a slide never changes after construction.
     */
    public IntroSlide(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }
}
