/*
 * Protobuf message for the Wire runtime holding a user's string, number and flag fields, nested
 * Image and Count messages, and a repeated string tag list. A mutable nested Builder gathers
 * values through chained setters or from an existing User. build passes the Builder to the private
 * constructor, which copies each value into a final field. The constructor, equals and hashCode
 * all follow ascending tag order, 1 through 14, and the hash is stored in the inherited hashCode
 * field the first time it comes out non-zero. Post uses this type for its repeated user field.
 */
package com.almezo.trails.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class User extends Message {

  /**
   * The constructor applies none of these defaults: a field left unset on the Builder is null in
   * the built User, and these constants give the value to read in its place.
   */
  public static final String DEFAULT_ALIAS = "";
  public static final String DEFAULT_ASTRO = "";
  public static final String DEFAULT_BIO = "";
  public static final String DEFAULT_COVER = "";
  public static final String DEFAULT_DISPLAY_NAME = "";
  public static final Long DEFAULT_IDENTITY = 0L;
  public static final Integer DEFAULT_GENDER = 0;
  public static final Long DEFAULT_STICK_POST = 0L;
  public static final List<String> DEFAULT_TAG = Collections.emptyList();
  /**
   * This is the only default here that is not zero, empty or false: relationship defaults to -1.
   */
  public static final Integer DEFAULT_RELATIONSHIP = -1;
  public static final Boolean DEFAULT_ACTIVATE = false;
  public static final Boolean DEFAULT_ACTIVATE_MOB = false;

  @ProtoField(
      tag = 5,
      type = Datatype.STRING
  )
  public final String alias;

  @ProtoField(
      tag = 7,
      type = Datatype.STRING
  )
  public final String astro;

  @ProtoField(
      tag = 8,
      type = Datatype.STRING
  )
  public final String bio;

  @ProtoField(
      tag = 13,
      type = Datatype.BOOL
  )
  public final Boolean activate;

  @ProtoField(
      tag = 6,
      type = Datatype.STRING
  )
  public final String cover;

  @ProtoField(
      tag = 2,
      type = Datatype.STRING
  )
  public final String display_name;

  @ProtoField(
      tag = 14,
      type = Datatype.BOOL
  )
  public final Boolean activate_mob;

  /**
   * There is no type attribute because the field holds a nested Image message; count below holds a
   * Count message the same way.
   */
  @ProtoField(
      tag = 3
  )
  public final Image image;

  @ProtoField(
      tag = 11
  )
  public final Count count;

  @ProtoField(
      tag = 1,
      type = Datatype.INT64
  )
  public final Long identity;

  @ProtoField(
      tag = 9,
      type = Datatype.INT64
  )
  public final Long stick_post;

  @ProtoField(
      tag = 4,
      type = Datatype.INT32
  )
  public final Integer gender;

  @ProtoField(
      tag = 12,
      type = Datatype.INT32
  )
  public final Integer relationship;

  /**
   * This repeated string field is encoded as one entry per element under tag 10, and it is the
   * only list in User.
   */
  @ProtoField(
      tag = 10,
      type = Datatype.STRING,
      label = Label.REPEATED
  )
  public final List<String> tag;

  /**
   * Only Builder.build reaches this constructor. It copies each Builder value, so later
   * reassignments on the Builder leave this User unchanged, and tag goes through immutableCopyOf
   * instead of a direct assignment.
   */
  private User(User.Builder builder) {
    super(builder);
    this.identity = builder.identity;
    this.display_name = builder.display_name;
    this.image = builder.image;
    this.gender = builder.gender;
    this.alias = builder.alias;
    this.cover = builder.cover;
    this.astro = builder.astro;
    this.bio = builder.bio;
    this.stick_post = builder.stick_post;
    this.tag = immutableCopyOf(builder.tag);
    this.count = builder.count;
    this.relationship = builder.relationship;
    this.activate = builder.activate;
    this.activate_mob = builder.activate_mob;
  }

  /**
   * Equality requires all fourteen fields to match under the inherited two-argument equals,
   * checked in tag order. The chain stops at the first mismatch, and any field missing from the
   * chain would not count toward equality.
   */
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof User)) {
      return false;
    } else {
      User o = (User) other;
      return equals(this.identity, o.identity)
          && equals(this.display_name, o.display_name)
          && equals(this.image, o.image)
          && equals(this.gender, o.gender)
          && equals(this.alias, o.alias)
          && equals(this.cover, o.cover)
          && equals(this.astro, o.astro)
          && equals(this.bio, o.bio)
          && equals(this.stick_post, o.stick_post)
          && equals(this.tag, o.tag)
          && equals(this.count, o.count)
          && equals(this.relationship, o.relationship)
          && equals(this.activate, o.activate)
          && equals(this.activate_mob, o.activate_mob);
    }
  }

  /**
   * The hash is computed once and cached; 0 also means not yet computed, so a User whose hash is
   * exactly 0 is recomputed on every call. Example: identity 3 with all else null gives 3, then
   * 3*37+0=111 after display_name. Boolean fields add Boolean.hashCode, which is 1231 for true and
   * 1237 for false.
   */
  public int hashCode() {
    int result = this.hashCode;
    if (result == 0) {
      result = this.identity != null ? this.identity.hashCode() : 0;
      result = result * 37 + (this.display_name != null ? this.display_name.hashCode() : 0);
      result = result * 37 + (this.image != null ? this.image.hashCode() : 0);
      result = result * 37 + (this.gender != null ? this.gender.hashCode() : 0);
      result = result * 37 + (this.alias != null ? this.alias.hashCode() : 0);
      result = result * 37 + (this.cover != null ? this.cover.hashCode() : 0);
      result = result * 37 + (this.astro != null ? this.astro.hashCode() : 0);
      result = result * 37 + (this.bio != null ? this.bio.hashCode() : 0);
      result = result * 37 + (this.stick_post != null ? this.stick_post.hashCode() : 0);
      // A null tag list adds 1, whereas null scalars and messages add 0.
      result = result * 37 + (this.tag != null ? this.tag.hashCode() : 1);
      result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
      result = result * 37 + (this.relationship != null ? this.relationship.hashCode() : 0);
      result = result * 37 + (this.activate != null ? this.activate.hashCode() : 0);
      result = result * 37 + (this.activate_mob != null ? this.activate_mob.hashCode() : 0);
      this.hashCode = result;
    }

    return result;
  }

  /**
   * This builder has public fields, which can be assigned directly or through the setters; each
   * setter returns this so calls can be chained.
   */
  public static final class Builder extends Message.Builder<User> {

    public String alias;
    public String astro;
    public String bio;
    public String cover;
    public String display_name;
    public Image image;
    public Count count;
    public Long identity;
    public Long stick_post;
    public Integer gender;
    public Integer relationship;
    public List<String> tag;
    public Boolean activate;
    public Boolean activate_mob;

    public Builder() {
    }

    /**
     * Seeds the Builder from an existing User so that a changed copy can be built; a null user
     * leaves every field null. The tag list passes through copyOf, while the other fields are
     * shared by reference.
     */
    public Builder(User user) {
      super(user);
      if (user != null) {
        this.identity = user.identity;
        this.display_name = user.display_name;
        this.image = user.image;
        this.gender = user.gender;
        this.alias = user.alias;
        this.cover = user.cover;
        this.astro = user.astro;
        this.bio = user.bio;
        this.stick_post = user.stick_post;
        this.tag = User.copyOf(user.tag);
        this.count = user.count;
        this.relationship = user.relationship;
        this.activate = user.activate;
        this.activate_mob = user.activate_mob;
      }
    }

    public User.Builder alias(String alias) {
      this.alias = alias;
      return this;
    }

    public User.Builder astro(String astro) {
      this.astro = astro;
      return this;
    }

    public User.Builder bio(String bio) {
      this.bio = bio;
      return this;
    }

    public User.Builder cover(String cover) {
      this.cover = cover;
      return this;
    }

    public User.Builder display_name(String display_name) {
      this.display_name = display_name;
      return this;
    }

    public User.Builder image(Image image) {
      this.image = image;
      return this;
    }

    public User.Builder count(Count count) {
      this.count = count;
      return this;
    }

    public User.Builder identity(Long identity) {
      this.identity = identity;
      return this;
    }

    public User.Builder stick_post(Long stick_post) {
      this.stick_post = stick_post;
      return this;
    }

    public User.Builder gender(Integer gender) {
      this.gender = gender;
      return this;
    }

    public User.Builder relationship(Integer relationship) {
      this.relationship = relationship;
      return this;
    }

    /**
     * The tag list passes through checkForNulls before it is stored, unlike the scalar and message
     * setters.
     */
    public User.Builder tag(List<String> tag) {
      this.tag = Message.Builder.checkForNulls(tag);
      return this;
    }

    public User.Builder activate(Boolean activate) {
      this.activate = activate;
      return this;
    }

    public User.Builder activate_mob(Boolean activate_mob) {
      this.activate_mob = activate_mob;
      return this;
    }

    /**
     * Each call creates a new User from the current values, and the Builder stays usable
     * afterwards.
     */
    public User build() {
      return new User(this);
    }
  }
}
