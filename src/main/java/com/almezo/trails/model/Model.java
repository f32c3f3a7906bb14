/*
 * Holds one displayable item as a mutable set of optional fields: ids, type and template enums,
 * text and links, proto objects such as post, user or comment, plus child models and an action
 * map. Instances are made by ModelBuilder.build(), which copies the builder's children into an
 * unmodifiable list and its actions into a new map. equals and hashCode use every field except
 * title and actions. hashCode caches its result in hashCache, which the setters of the fields it
 * uses reset to zero.
 */
package com.almezo.trails.model;

import com.almezo.trails.model.proto.Action;
import com.almezo.trails.model.proto.Comment;
import com.almezo.trails.model.proto.Count;
import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.proto.Favorites;
import com.almezo.trails.model.proto.Post;
import com.almezo.trails.model.proto.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Model {
    public static final Long DEFAULT_CREATED = 0L;
    public static final String DEFAULT_CONTENT = "";
    public static final Long DEFAULT_ID = 0L;
    public static final String DEFAULT_IMAGE_URL = "";
    public static final String DEFAULT_SUBTITLE = "";
    public static final Template DEFAULT_TEMPLATE = Template.UNSUPPORTED;
    public static final String DEFAULT_TITLE = "";
    public static final Type DEFAULT_TYPE = Type.UNKNOWN;
    public static final String DEFAULT_URL = "";
    /**
     * This is one shared HashMap instance, which each user reaches through this constant.
     */
    public static final Map<Integer, Action> DEFAULT_ACTIONS = new HashMap();
    /**
     * This is an immutable empty list, so adding to it throws UnsupportedOperationException.
     */
    public static final List<Model> EMPTY_CHILDREN = Collections.emptyList();
    /**
     * Zero means not yet computed; hashCode() fills it lazily and each setter of a hashed field
     * clears it.
     */
    private int hashCache;
    private Long id;
    private Type type;
    private Template template;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private Long created;
    private Integer order;
    private String subtitle;
    private Entity entity;
    private Post post;
    private User user;
    private Favorites favorites;
    private Comment comment;
    private Count count;
    private List<Model> children;
    private Map<Integer, Action> actions;

    /**
     * Collects field values with chained setters and then makes a Model through build(). All
     * fields are public and may also be set directly.
     */
    public static final class ModelBuilder {
        public Comment comment;
        public Long created;
        public Entity entity;
        public Favorites favorites;
        public Count count;
        public String imageUrl;
        public Post post;
        public String subtitle;
        public String title;
        public Type type;
        public User user;
        public String url;
        public Template template;
        public String content;
        public Long id;
        public Integer order;
        public List<Model> children;
        public Map<Integer, Action> actions;

        /**
         * A null message leaves every field null. Otherwise scalar and proto fields are shared by
         * reference, while children and actions get new containers.
         */
        public ModelBuilder(Model message) {
            if (message != null) {
                this.id = message.id;
                this.type = message.type;
                this.title = message.title;
                this.template = message.template;
                this.content = message.content;
                this.url = message.url;
                this.imageUrl = message.imageUrl;
                this.created = message.created;
                this.order = message.order;
                this.subtitle = message.subtitle;
                this.entity = message.entity;
                this.post = message.post;
                this.user = message.user;
                this.favorites = message.favorites;
                this.comment = message.comment;
                this.count = message.count;
                // The builder's copyList keeps null as null, unlike Model.copyList, which gives an
                // empty list.
                this.children = copyList(message.children);
                this.actions = copyMap(message.actions);
            }
        }

        public ModelBuilder() {
        }

        public ModelBuilder id(Long id) {
            this.id = id;
            return this;
        }

        public ModelBuilder type(Type type) {
            this.type = type;
            return this;
        }

        public ModelBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ModelBuilder template(Template template) {
            this.template = template;
            return this;
        }

        public ModelBuilder content(String content) {
            this.content = content;
            return this;
        }

        public ModelBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ModelBuilder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ModelBuilder created(Long created) {
            this.created = created;
            return this;
        }

        public ModelBuilder order(Integer order) {
            this.order = order;
            return this;
        }

        public ModelBuilder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ModelBuilder entity(Entity entity) {
            this.entity = entity;
            return this;
        }

        public ModelBuilder post(Post post) {
            this.post = post;
            return this;
        }

        public ModelBuilder user(User user) {
            this.user = user;
            return this;
        }

        public ModelBuilder favorites(Favorites favorites) {
            this.favorites = favorites;
            return this;
        }

        public ModelBuilder comment(Comment comment) {
            this.comment = comment;
            return this;
        }

        public ModelBuilder count(Count count) {
            this.count = count;
            return this;
        }

        public ModelBuilder children(List<Model> children) {
            // A list that holds any null element throws NullPointerException here, before build()
            // is reached.
            this.children = checkNoNulls(children);
            return this;
        }

        public ModelBuilder actions(Map<Integer, Action> actions) {
            // The map is stored as given, with no null check; the Model constructor makes its own
            // copy.
            this.actions = actions;
            return this;
        }

        public Model build() {
            return new Model(this);
        }

        /**
         * Returns a mutable ArrayList copy, so later edits to the builder's list do not reach the
         * source.
         */
        protected static <T> List<T> copyList(List<T> source) {
            return source == null ? null : new ArrayList(source);
        }

        protected static <K, V> Map<K, V> copyMap(Map<K, V> source) {
            return source == null ? null : new HashMap(source);
        }

        /**
         * A null or empty list passes through unchanged. Only a null element inside a list fails.
         */
        protected static <T> List<T> checkNoNulls(List<T> list) {
            if (list != null && !list.isEmpty()) {
                for (T item : list) {
                    if (item == null) {
                        throw new NullPointerException();
                    }
                }
            }
            return list;
        }
    }

    /**
     * Layout kinds, each paired with a fixed integer code that getValue returns, from 0 for
     * UNSUPPORTED to 27.
     */
    public enum Template {
        UNSUPPORTED(0),
        POST_CARD(1),
        BANNER(2),
        BANNER_ITEM(3),
        PROMOTE(4),
        BILLBOARD(5),
        HEADER(6),
        FOOTER(7),
        PAGE(8),
        TAB(9),
        TAB_ITEM(10),
        SEARCH_POST(11),
        USER_CARD(12),
        SEARCH_FAVORITES(13),
        COMMENT_DIRECTLY(14),
        COMMENT_REPLY(15),
        SLIDE_VIEW(16),
        MY_FAVORITES(17),
        OTHERS_FAVORITES(18),
        USER_POST(19),
        HEADER_WITH_ACTION(20),
        ADD_FAVORITES_DIALOG(21),
        MY_FAVORITES_DIALOG(22),
        FOCUS_ITEM(23),
        FOOTER_WITH_ACTION(24),
        FOOTER_SHOW_MORE(25),
        REPORT_REASON(26),
        RELATED_VIDEOS(27);
        
        private final int value;

        private Template(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Item kinds, each with an integer code from 0 for UNKNOWN to 6 for COMMENT.
     */
    public enum Type {
        UNKNOWN(0),
        POST(1),
        FAVORITES(2),
        USER(3),
        URL(4),
        VIDEO(5),
        COMMENT(6);
        
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Resetting hashCache makes the next hashCode() call recompute the value with the new id; the
     * other hashed setters below do the same.
     */
    public void setId(Long id) {
        this.id = id;
        this.hashCache = 0;
    }

    public Type getType() {
        return this.type;
    }

    public void setType(Type type) {
        this.type = type;
        this.hashCache = 0;
    }

    public Template getTemplate() {
        return this.template;
    }

    public void setTemplate(Template template) {
        this.template = template;
        this.hashCache = 0;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Title takes no part in equals or hashCode, so the cached hash stays valid and is left alone.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
        this.hashCache = 0;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
        this.hashCache = 0;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        this.hashCache = 0;
    }

    public Long getCreated() {
        return this.created;
    }

    public void setCreated(Long created) {
        this.created = created;
        this.hashCache = 0;
    }

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
        this.hashCache = 0;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        this.hashCache = 0;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
        this.hashCache = 0;
    }

    public Post getPost() {
        return this.post;
    }

    public void setPost(Post post) {
        this.post = post;
        this.hashCache = 0;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
        this.hashCache = 0;
    }

    public Favorites getFavorites() {
        return this.favorites;
    }

    public void setFavorites(Favorites favorites) {
        this.favorites = favorites;
        this.hashCache = 0;
    }

    public Comment getComment() {
        return this.comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        this.hashCache = 0;
    }

    public Count getCount() {
        return this.count;
    }

    public void setCount(Count count) {
        this.count = count;
        this.hashCache = 0;
    }

    public List<Model> getChildren() {
        return this.children;
    }

    /**
     * Unlike the constructor, this stores the caller's list itself, which may be null or mutable.
     */
    public void setChildren(List<Model> children) {
        this.children = children;
        this.hashCache = 0;
    }

    public Map<Integer, Action> getActions() {
        return this.actions;
    }

    public void setActions(Map<Integer, Action> actions) {
        // Actions take no part in equals or hashCode, so the cache is kept.
        this.actions = actions;
    }

    /**
     * Returns the raw cache: 0 until hashCode() has run, or after a hashed field was changed.
     */
    public int getHashCache() {
        return this.hashCache;
    }

    public void setHashCache(int hashCache) {
        // hashCode() returns any nonzero value stored here without recomputing it.
        this.hashCache = hashCache;
    }

    /**
     * The only constructor is private, so a Model is created through ModelBuilder.build().
     */
    private Model(ModelBuilder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.title = builder.title;
        this.template = builder.template;
        this.content = builder.content;
        this.url = builder.url;
        this.imageUrl = builder.imageUrl;
        this.created = builder.created;
        this.order = builder.order;
        this.subtitle = builder.subtitle;
        this.entity = builder.entity;
        this.post = builder.post;
        this.user = builder.user;
        this.favorites = builder.favorites;
        this.comment = builder.comment;
        this.count = builder.count;
        // After building, children is never null: null becomes an empty list, and any other list
        // becomes an unmodifiable copy.
        this.children = copyList(builder.children);
        // Actions likewise always start as a new mutable map, empty when the builder had none.
        if (builder.actions == null) {
            this.actions = new HashMap();
        } else {
            this.actions = new HashMap(builder.actions);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Model)) {
            return false;
        }
        Model o = (Model) obj;
        if (!(valuesEqual(this.id, o.id) && valuesEqual(this.type, o.type) && valuesEqual(this.template, o.template) && valuesEqual(this.content, o.content) && valuesEqual(this.url, o.url) && valuesEqual(this.imageUrl, o.imageUrl) && valuesEqual(this.created, o.created) && valuesEqual(this.order, o.order) && valuesEqual(this.subtitle, o.subtitle) && valuesEqual(this.entity, o.entity) && valuesEqual(this.post, o.post) && valuesEqual(this.user, o.user) && valuesEqual(this.favorites, o.favorites) && valuesEqual(this.comment, o.comment) && valuesEqual(this.count, o.count) && listsEqual(this.children, o.children))) {
            return false;
        }
        return true;
    }

    protected boolean valuesEqual(Object a, Object b) {
        // Two nulls are equal, and a null never equals a non-null value.
        return a == b || (a != null && a.equals(b));
    }

    // Empty lists compare equal to null
    protected boolean listsEqual(List<?> a, List<?> b) {
        // With a null and an empty list, both become null and the method returns true. With two
        // non-empty lists, List.equals compares the elements in order.
        if (a != null && a.isEmpty()) {
            a = null;
        }
        if (b != null && b.isEmpty()) {
            b = null;
        }
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        // Each field adds to a running value that is multiplied by 37 per step. A null field adds
        // 0, except children.
        int hashCode = this.hashCache;
        // A real hash of zero is recomputed on every call, as zero also marks no cached value.
        // Each setter of a hashed field clears the cached value.
        if (hashCode == 0) {
            hashCode = this.id != null ? this.id.hashCode() : 0;
            hashCode = hashCode * 37 + (this.type != null ? this.type.hashCode() : 0);
            hashCode = hashCode * 37 + (this.template != null ? this.template.hashCode() : 0);
            hashCode = hashCode * 37 + (this.content != null ? this.content.hashCode() : 0);
            hashCode = hashCode * 37 + (this.url != null ? this.url.hashCode() : 0);
            hashCode = hashCode * 37 + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
            hashCode = hashCode * 37 + (this.created != null ? this.created.hashCode() : 0);
            hashCode = hashCode * 37 + (this.order != null ? this.order.hashCode() : 0);
            hashCode = hashCode * 37 + (this.subtitle != null ? this.subtitle.hashCode() : 0);
            hashCode = hashCode * 37 + (this.entity != null ? this.entity.hashCode() : 0);
            hashCode = hashCode * 37 + (this.post != null ? this.post.hashCode() : 0);
            hashCode = hashCode * 37 + (this.user != null ? this.user.hashCode() : 0);
            hashCode = hashCode * 37 + (this.favorites != null ? this.favorites.hashCode() : 0);
            hashCode = hashCode * 37 + (this.comment != null ? this.comment.hashCode() : 0);
            hashCode = hashCode * 37 + (this.count != null ? this.count.hashCode() : 0);
            // A null children adds 1, the same as an empty List's hashCode of 1. This keeps
            // hashCode consistent with listsEqual, which treats null and empty lists as equal.
            hashCode = hashCode * 37 + (this.children != null ? this.children.hashCode() : 1);
            this.hashCache = hashCode;
        }
        return hashCode;
    }

    protected static <T> List<T> copyList(List<T> source) {
        // Null becomes a shared immutable empty list; otherwise the result is an unmodifiable
        // snapshot of the source.
        return source == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList(source));
    }

    protected static <K, V> Map<K, V> copyMap(Map<K, V> source) {
        // Null becomes a new empty HashMap; otherwise the result is a mutable shallow copy.
        return source == null ? new HashMap() : new HashMap(source);
    }
}
