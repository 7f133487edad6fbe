/*
 * Static registry that holds callbacks by weak reference, with one public HashMap per listener
 * interface, each keyed by a string the caller chooses. Every map has a set method that replaces
 * the entry for a key and a remove method that deletes it. Both lock on that map object, so the
 * lookup, clear and write happen as one step. Nothing here dispatches events; code reading these
 * public maps should lock the same map, call get() on the stored reference and skip a null result.
 * Only weak references are stored, so the registry never keeps a listener alive; its owner must
 * hold it strongly for as long as callbacks are wanted.
 */
package com.elmelor.listener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Every field and method is static, so the default constructor creates instances that add nothing;
 * all of them share the same maps.
 */
public class ListenerManager {

    /**
     * The key may be any string, null included, because HashMap accepts a null key. A second set
     * with the same key replaces the first. A reference whose listener was garbage collected stays
     * in the map, with get() returning null, until its key is set again or removed. This class
     * deletes entries only in the remove methods. Every map below follows these rules.
     */
    public static final HashMap<String, WeakReference<LoanListener>> loanListeners = new HashMap<String, WeakReference<LoanListener>>();

    public static final HashMap<String, WeakReference<CarCounterTextListener>> carCounterTextListeners = new HashMap<String, WeakReference<CarCounterTextListener>>();

    public static final HashMap<String, WeakReference<CarSafeListener>> carSafeListeners = new HashMap<String, WeakReference<CarSafeListener>>();

    public static final HashMap<String, WeakReference<LandListener>> landListeners = new HashMap<String, WeakReference<LandListener>>();

    public static final HashMap<String, WeakReference<ChangeTextVListener>> changeTextVListeners = new HashMap<String, WeakReference<ChangeTextVListener>>();

    public static final HashMap<String, WeakReference<CarTexListener>> carTexListeners = new HashMap<String, WeakReference<CarTexListener>>();

    public static final HashMap<String, WeakReference<ChangeCheckBoxListener>> changeCheckBoxListeners = new HashMap<String, WeakReference<ChangeCheckBoxListener>>();

    public static final HashMap<String, WeakReference<CollectNameListener>> collectNameListeners = new HashMap<String, WeakReference<CollectNameListener>>();

    public static final HashMap<String, WeakReference<AppUpdateListener>> appUpdateListeners = new HashMap<String, WeakReference<AppUpdateListener>>();

    public static final HashMap<String, WeakReference<QuestionVerifyListener>> questionVerifyListeners = new HashMap<String, WeakReference<QuestionVerifyListener>>();
    public static final HashMap<String, WeakReference<LoanApplicationListener>> loanApplicationListeners = new HashMap<String, WeakReference<LoanApplicationListener>>();

    public static final HashMap<String, WeakReference<MyBADeleterListener>> myBADeleterListeners = new HashMap<String, WeakReference<MyBADeleterListener>>();

    public static final HashMap<String, WeakReference<FindLoadDetailListener>> findLoadDetailListeners = new HashMap<String, WeakReference<FindLoadDetailListener>>();

    public static final HashMap<String, WeakReference<AskNewListener>> askNewListeners = new HashMap<String, WeakReference<AskNewListener>>();

    /**
     * The map is named messageNewListeners while its element type is spelled MessaegNewListener,
     * so a search by either spelling misses the other.
     */
    public static final HashMap<String, WeakReference<MessaegNewListener>> messageNewListeners = new HashMap<String, WeakReference<MessaegNewListener>>();

    public static final HashMap<String, WeakReference<AskSolveListener>> askSolveListeners = new HashMap<String, WeakReference<AskSolveListener>>();

    public static final HashMap<String, WeakReference<AskListClickListener>> askListClickListeners = new HashMap<String, WeakReference<AskListClickListener>>();

    /**
     * The element type is spelled PostOfficeListenner, with a double n, unlike the field and
     * method names.
     */
    public static final HashMap<String, WeakReference<PostOfficeListenner>> postOfficeListeners = new HashMap<String, WeakReference<PostOfficeListenner>>();

    public static final HashMap<String, WeakReference<StartPageListener>> startPageListeners = new HashMap<String, WeakReference<StartPageListener>>();

    public static final HashMap<String, WeakReference<HelperChooseListener>> helperChooseListeners = new HashMap<String, WeakReference<HelperChooseListener>>();

    /**
     * Example: setLoanListener("a", l1) then setLoanListener("a", l2) leaves one entry for "a"
     * pointing at l2. The first WeakReference object is cleared, so any code still holding it now
     * gets null instead of l1. Clearing touches only the reference; l1 itself is neither changed
     * nor notified.
     */
    public static void setLoanListener(String key, LoanListener loanListener) {
        // Locking the map makes the get, clear and put atomic. Without the lock, two threads
        // setting the same key could both read the same old reference, and one new reference would
        // then be overwritten without being cleared. Unsynchronized HashMap writes can also
        // corrupt the map.
        synchronized (loanListeners) {
            WeakReference<LoanListener> oldReference = loanListeners.get(key);
            // The get() check only skips references whose listener is already gone; clear() on
            // such a reference would change nothing.
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            // A null listener is stored as a reference whose get() is null, which looks the same
            // to a reader as a collected listener. A lambda or anonymous object passed with no
            // other strong reference can be collected at the next garbage collection, which
            // silently stops its callbacks.
            loanListeners.put(key, new WeakReference<LoanListener>(loanListener));
        }
    }

    /**
     * Clears the stored reference before dropping it, so holders of that reference object also see
     * null. For an absent key the lookup finds null and the remove does nothing, so repeated calls
     * have no further effect.
     */
    public static void removeLoanListener(String key) {
        synchronized (loanListeners) {
            WeakReference<LoanListener> oldReference = loanListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            loanListeners.remove(key);
        }
    }

    /**
     * Same replace-and-clear steps as setLoanListener, on carCounterTextListeners. It takes only
     * that map's lock, so it never waits on calls that use other maps.
     */
    public static void setCarCounterTextListener(String key, CarCounterTextListener carCounterTextListener) {
        synchronized (carCounterTextListeners) {
            WeakReference<CarCounterTextListener> oldReference = carCounterTextListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            carCounterTextListeners.put(key, new WeakReference<CarCounterTextListener>(carCounterTextListener));
        }
    }

    /**
     * Removes only the entry for key; other keys in carCounterTextListeners keep their listeners.
     */
    public static void removeCarCounterTextListener(String key) {
        synchronized (carCounterTextListeners) {
            WeakReference<CarCounterTextListener> oldReference = carCounterTextListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            carCounterTextListeners.remove(key);
        }
    }

    /**
     * Keys are scoped per map, so the same string can be used in several maps without the entries
     * interfering.
     */
    public static void setCarSafeListener(String key, CarSafeListener carSafeListener) {
        synchronized (carSafeListeners) {
            WeakReference<CarSafeListener> oldReference = carSafeListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            carSafeListeners.put(key, new WeakReference<CarSafeListener>(carSafeListener));
        }
    }

    /**
     * A reader that called get() before this ran already holds the listener strongly and can still
     * invoke it once. A reader that calls get() afterwards on the same reference receives null.
     */
    public static void removeCarSafeListener(String key) {
        synchronized (carSafeListeners) {
            WeakReference<CarSafeListener> oldReference = carSafeListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            carSafeListeners.remove(key);
        }
    }

    /**
     * Keys match by string equality, not identity, so two distinct String objects with the same
     * text address one entry.
     */
    public static void setLandListener(String key, LandListener landListener) {
        synchronized (landListeners) {
            WeakReference<LandListener> oldReference = landListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            landListeners.put(key, new WeakReference<LandListener>(landListener));
        }
    }

    public static void removeLandListener(String key) {
        synchronized (landListeners) {
            WeakReference<LandListener> oldReference = landListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            landListeners.remove(key);
        }
    }

    /**
     * Stores v under key with the same clear-then-put order used by every setter.
     */
    public static void setChangeTextVListener(String key, ChangeTextVListener v) {
        synchronized (changeTextVListeners) {
            WeakReference<ChangeTextVListener> oldReference = changeTextVListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            changeTextVListeners.put(key, new WeakReference<ChangeTextVListener>(v));
        }
    }

    public static void removeChangeTextVListener(String key) {
        synchronized (changeTextVListeners) {
            WeakReference<ChangeTextVListener> oldReference = changeTextVListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            changeTextVListeners.remove(key);
        }
    }

    /**
     * The old reference is cleared before the new one is put, inside one lock, so a reader that
     * takes the lock never finds both the old and the new listener resolvable for this key.
     */
    public static void setCarTexListener(String key, CarTexListener carTexListener) {
        synchronized (carTexListeners) {
            WeakReference<CarTexListener> oldReference = carTexListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            carTexListeners.put(key, new WeakReference<CarTexListener>(carTexListener));
        }
    }

    public static void removeCarTexListener(String key) {
        synchronized (carTexListeners) {
            WeakReference<CarTexListener> oldReference = carTexListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            carTexListeners.remove(key);
        }
    }

    /**
     * Iterating changeCheckBoxListeners without holding its lock while this runs can throw
     * ConcurrentModificationException, because put may add a new key.
     */
    public static void setChangeCheckBoxListener(String key, ChangeCheckBoxListener changeCheckBoxListener) {
        synchronized (changeCheckBoxListeners) {
            WeakReference<ChangeCheckBoxListener> oldReference = changeCheckBoxListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            changeCheckBoxListeners.put(key, new WeakReference<ChangeCheckBoxListener>(changeCheckBoxListener));
        }
    }

    public static void removeChangeCheckBoxListener(String key) {
        synchronized (changeCheckBoxListeners) {
            WeakReference<ChangeCheckBoxListener> oldReference = changeCheckBoxListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            changeCheckBoxListeners.remove(key);
        }
    }

    /**
     * Setting the same listener object again still creates a fresh WeakReference and clears the
     * previous one, which from then on yields null.
     */
    public static void setCollectNameListener(String key, CollectNameListener collectNameListener) {
        synchronized (collectNameListeners) {
            WeakReference<CollectNameListener> oldReference = collectNameListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            collectNameListeners.put(key, new WeakReference<CollectNameListener>(collectNameListener));
        }
    }

    public static void removeCollectNameListener(String key) {
        synchronized (collectNameListeners) {
            WeakReference<CollectNameListener> oldReference = collectNameListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            collectNameListeners.remove(key);
        }
    }

    /**
     * Each distinct key adds an entry that only removeAppUpdateListener deletes, so keys built
     * from changing values make the map grow.
     */
    public static void setAppUpdateListener(String key, AppUpdateListener appUpdateListener) {
        synchronized (appUpdateListeners) {
            WeakReference<AppUpdateListener> oldReference = appUpdateListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            appUpdateListeners.put(key, new WeakReference<AppUpdateListener>(appUpdateListener));
        }
    }

    public static void removeAppUpdateListener(String key) {
        synchronized (appUpdateListeners) {
            WeakReference<AppUpdateListener> oldReference = appUpdateListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            appUpdateListeners.remove(key);
        }
    }

    /**
     * A QuestionVerifyListener receives a loan application id through onQuestionVerified. After
     * this runs, map.get(key) returns null itself, rather than a reference whose get() is null.
     * Readers must handle both kinds of null.
     */
    public static void removeQuestionVerifyListener(String key) {
        synchronized (questionVerifyListeners) {
            WeakReference<QuestionVerifyListener> oldReference = questionVerifyListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            questionVerifyListeners.remove(key);
        }
    }

    public static void setQuestionVerifyListener(String key, QuestionVerifyListener questionVerifyListener) {
        synchronized (questionVerifyListeners) {
            WeakReference<QuestionVerifyListener> oldReference = questionVerifyListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            questionVerifyListeners.put(key, new WeakReference<QuestionVerifyListener>(questionVerifyListener));
        }
    }

    /**
     * Listeners stored here receive onLoanApplicationChanged(popId, position); this map only keeps
     * them, and whoever looks one up supplies both values.
     */
    public static void removeLoanApplicationListener(String key) {
        synchronized (loanApplicationListeners) {
            WeakReference<LoanApplicationListener> oldReference = loanApplicationListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            loanApplicationListeners.remove(key);
        }
    }

    public static void setLoanApplicationListener(String key, LoanApplicationListener loanApplicationListener) {
        synchronized (loanApplicationListeners) {
            WeakReference<LoanApplicationListener> oldReference = loanApplicationListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            loanApplicationListeners.put(key, new WeakReference<LoanApplicationListener>(loanApplicationListener));
        }
    }

    /**
     * A MyBADeleterListener has two callbacks, delete and onBadItemChanged, and one entry here
     * serves both.
     */
    public static void removeMyBADeleterListener(String key) {
        synchronized (myBADeleterListeners) {
            WeakReference<MyBADeleterListener> oldReference = myBADeleterListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            myBADeleterListeners.remove(key);
        }
    }

    public static void setMyBADeleterListener(String key, MyBADeleterListener myBADeleterListener) {
        synchronized (myBADeleterListeners) {
            WeakReference<MyBADeleterListener> oldReference = myBADeleterListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            myBADeleterListeners.put(key, new WeakReference<MyBADeleterListener>(myBADeleterListener));
        }
    }

    public static void removeFindLoadDetailListener(String key) {
        synchronized (findLoadDetailListeners) {
            WeakReference<FindLoadDetailListener> oldReference = findLoadDetailListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            findLoadDetailListeners.remove(key);
        }
    }

    public static void setFindLoadDetailListener(String key, FindLoadDetailListener findLoadDetailListener) {
        synchronized (findLoadDetailListeners) {
            WeakReference<FindLoadDetailListener> oldReference = findLoadDetailListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            findLoadDetailListeners.put(key, new WeakReference<>(findLoadDetailListener));
        }
    }

    public static void removeAskNewListener(String key) {
        synchronized (askNewListeners) {
            WeakReference<AskNewListener> oldReference = askNewListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            askNewListeners.remove(key);
        }
    }

    public static void setAskNewListener(String key, AskNewListener askNewListener) {
        synchronized (askNewListeners) {
            WeakReference<AskNewListener> oldReference = askNewListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            askNewListeners.put(key, new WeakReference<AskNewListener>(askNewListener));
        }
    }

    public static void removeMessageNewListener(String key) {
        synchronized (messageNewListeners) {
            WeakReference<MessaegNewListener> oldReference = messageNewListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            messageNewListeners.remove(key);
        }
    }

    /**
     * Keeps only the latest MessaegNewListener per key; its onMessageNew takes an int count.
     */
    public static void setMessageNewListener(String key, MessaegNewListener messageNewListener) {
        synchronized (messageNewListeners) {
            WeakReference<MessaegNewListener> oldReference = messageNewListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            messageNewListeners.put(key, new WeakReference<MessaegNewListener>(messageNewListener));
        }
    }

    public static void removeAskSolveListener(String key) {
        synchronized (askSolveListeners) {
            WeakReference<AskSolveListener> oldReference = askSolveListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            askSolveListeners.remove(key);
        }
    }

    /**
     * Setting a listener under one key leaves entries under other keys untouched; each key has to
     * be removed on its own.
     */
    public static void setAskSolveListener(String key, AskSolveListener askSolveListener) {
        synchronized (askSolveListeners) {
            WeakReference<AskSolveListener> oldReference = askSolveListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            askSolveListeners.put(key, new WeakReference<AskSolveListener>(askSolveListener));
        }
    }

    public static void removeAskListClickListener(String key) {
        synchronized (askListClickListeners) {
            WeakReference<AskListClickListener> oldReference = askListClickListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            askListClickListeners.remove(key);
        }
    }

    public static void setAskListClickListener(String key, AskListClickListener askListClickListener) {
        synchronized (askListClickListeners) {
            WeakReference<AskListClickListener> oldReference = askListClickListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            askListClickListeners.put(key, new WeakReference<AskListClickListener>(askListClickListener));
        }
    }

    public static void removePostOfficeListener(String key) {
        synchronized (postOfficeListeners) {
            WeakReference<PostOfficeListenner> oldReference = postOfficeListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            postOfficeListeners.remove(key);
        }
    }

    /**
     * The listener stored here is handed an int postCode through onPostOfficeResult.
     */
    public static void setPostOfficeListener(String key, PostOfficeListenner postOfficeListener) {
        synchronized (postOfficeListeners) {
            WeakReference<PostOfficeListenner> oldReference = postOfficeListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            postOfficeListeners.put(key, new WeakReference<PostOfficeListenner>(postOfficeListener));
        }
    }

    public static void removeStartPageListener(String key) {
        synchronized (startPageListeners) {
            WeakReference<StartPageListener> oldReference = startPageListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            startPageListeners.remove(key);
        }
    }

    /**
     * StartPageListener receives a boolean through onStartPageChanged. A new registration replaces
     * the old one for its key, so two receivers need two keys to be registered at the same time.
     */
    public static void setStartPageListener(String key, StartPageListener startPageListener) {
        synchronized (startPageListeners) {
            WeakReference<StartPageListener> oldReference = startPageListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            startPageListeners.put(key, new WeakReference<StartPageListener>(startPageListener));
        }
    }

    /**
     * The last pair in the class. A new listener type needs its own map plus a set and a remove
     * method, each locking on that map in the same way.
     */
    public static void setHelperChooseListener(String key, HelperChooseListener helperChooseListener) {
        synchronized (helperChooseListeners) {
            WeakReference<HelperChooseListener> oldReference = helperChooseListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            helperChooseListeners.put(key, new WeakReference<HelperChooseListener>(helperChooseListener));
        }
    }

    public static void removeHelperChooseListener(String key) {
        synchronized (helperChooseListeners) {
            WeakReference<HelperChooseListener> oldReference = helperChooseListeners.get(key);
            if (oldReference != null && oldReference.get() != null) {
                oldReference.clear();
            }
            helperChooseListeners.remove(key);
        }
    }
}
