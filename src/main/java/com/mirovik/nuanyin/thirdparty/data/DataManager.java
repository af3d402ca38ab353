/*
 * Acts as the single access point to the app's storage and repository objects. One instance is
 * built lazily on the first getInstance call. Its constructor collects the database manager, the
 * file helper, the chat helper and each repository singleton, and creates a preferences helper of
 * its own. Callers reach everything through getters. The repository constructors shown are empty,
 * and only their methods call back into getInstance to reach the database and preferences.
 */
package com.mirovik.nuanyin.thirdparty.data;

import com.mirovik.nuanyin.core.utils.FileUtils;
import com.mirovik.nuanyin.core.utils.SharedPreferencesUtils;
import com.mirovik.nuanyin.thirdparty.data.local.db.DatabaseManager;
import com.mirovik.nuanyin.thirdparty.data.repository.CategoryRepository;
import com.mirovik.nuanyin.thirdparty.data.repository.GiftRepository;
import com.mirovik.nuanyin.thirdparty.data.repository.NoticeRepository;
import com.mirovik.nuanyin.thirdparty.data.repository.OrderRepository;
import com.mirovik.nuanyin.thirdparty.data.repository.ServeRepository;
import com.mirovik.nuanyin.thirdparty.data.repository.SettingsStore;
import com.mirovik.nuanyin.thirdparty.data.repository.UserRepository;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.CategoryRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.GiftRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.NoticeRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.OrderRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.ServeRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.SettingsStoreImpl;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.utils.ChatHelperImpl;
import com.mirovik.nuanyin.thirdparty.utils.IChatHelper;

/**
 * data manage class
 */
public class DataManager {
  private final DatabaseManager localStore;
  /**
   * Created fresh here rather than fetched as a singleton, so this is the one preferences helper
   * that CacheCleaner and the repositories reach through getPrefs.
   */
  private final SharedPreferencesUtils prefs;
  private final FileUtils appHelper;
  private final UserRepository userRepository;
  private final GiftRepository giftRepository;
  private final CategoryRepository categoryRepository;
  private final SettingsStore settingsStore;
  private final OrderRepository orderRepository;
  private final NoticeRepository noticeRepository;
  private final ServeRepository serveRepository;
  private final IChatHelper appInfo;

  /**
   * Runs once, from InstanceHolder's static initializer; every field is final and assigned exactly
   * once here.
   */
  private DataManager() {
    this.localStore = DatabaseManager.getInstance();
    this.prefs = new SharedPreferencesUtils();
    this.appHelper = FileUtils.instance;
    this.userRepository = UserRepositoryImpl.getInstance();
    this.giftRepository = GiftRepositoryImpl.getInstance();
    this.categoryRepository = CategoryRepositoryImpl.getInstance();
    this.settingsStore = SettingsStoreImpl.getInstance();
    this.orderRepository = OrderRepositoryImpl.getInstance();
    this.noticeRepository = NoticeRepositoryImpl.getInstance();
    this.serveRepository = ServeRepositoryImpl.getInstance();
    this.appInfo = ChatHelperImpl.getInstance();
  }

  /**
   * 单例持有者
   */
  private static class InstanceHolder {
    /**
     * The JVM initializes this nested class on its first access, so the DataManager is built on
     * the first getInstance call, and class-initialization locking makes that construction happen
     * once even across threads.
     */
    private static DataManager instance = new DataManager();
  }

  public static DataManager getInstance() {
    return InstanceHolder.instance;
  }

  public SharedPreferencesUtils getPrefs() {
    return prefs;
  }

  public FileUtils getAppHelper() {
    return appHelper;
  }

  public UserRepository getUserRepository() {
    return userRepository;
  }

  public DatabaseManager getLocalStore() {
    return localStore;
  }

  public GiftRepository getGiftRepository() {
    return giftRepository;
  }

  public CategoryRepository getCategoryRepository() {
    return categoryRepository;
  }

  public SettingsStore getSettingsStore() {
    return settingsStore;
  }

  public OrderRepository getOrderRepository() {
    return orderRepository;
  }

  public NoticeRepository getNoticeRepository() {
    return noticeRepository;
  }

  public ServeRepository getServeRepository() {
    return serveRepository;
  }

  /**
   * Returns the chat helper; getChatHelper below hands back the same object.
   */
  public IChatHelper getAppInfo() {
    return appInfo;
  }

  // 以下为调用处使用的别名

  public SharedPreferencesUtils getSpHelper() {
    // Each method from here down returns one of the fields above under another name: getSpHelper
    // and getPrefs give the same object, and getServeService and getTagHelper both return the
    // serve repository.
    return prefs;
  }

  public FileUtils getFileHelper() {
    return appHelper;
  }

  public UserRepository userHelper() {
    return userRepository;
  }

  public UserRepository getUserService() {
    return userRepository;
  }

  public GiftRepository getGiftService() {
    return giftRepository;
  }

  public OrderRepository getOrderService() {
    return orderRepository;
  }

  public ServeRepository getServeService() {
    return serveRepository;
  }

  public ServeRepository getTagHelper() {
    return serveRepository;
  }

  public CategoryRepository getCategoryHelper() {
    return categoryRepository;
  }

  public IChatHelper getChatHelper() {
    return appInfo;
  }

}
