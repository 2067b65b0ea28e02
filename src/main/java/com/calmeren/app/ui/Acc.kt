/*
 * Supplies the user-facing text for sign-in and account forms, booking lists and statuses,
 * favourites, ratings and form errors in six languages. Each language is a private read-only map
 * from one shared set of string keys to display text, and a registry map picks a table by language
 * code. All lookups go through t, which tries the requested language, then the English table, then
 * gives back the key itself. A caller therefore always gets a non-null string, even for an unknown
 * code or key. No state changes after the object is built, so calls need no set-up and can come in
 * any order.
 */
package com.calmeren.app.ui

/**
 * Kotlin builds this object once, on first access, and creates all six tables then. After that
 * every call only reads from them.
 */
object Acc {
    /**
     * English table, and also the fallback for every other language. Any new key should be added
     * here first: a key missing from both the chosen table and this one shows up on screen as the
     * bare key. Keys are matched case-sensitively. If a key is repeated inside one mapOf call, the
     * later pair silently replaces the earlier one, so a pasted duplicate can hide the intended
     * text.
     */
    private val en = mapOf(
        "signIn" to "Sign in", "create" to "Create account",
        "name" to "Full name", "handle" to "Email or phone",
        "password" to "Password (8+ characters)",
        "signInBtn" to "Sign in", "createBtn" to "Create account",
        "logout" to "Sign out",
        "myBookings" to "My bookings", "favourites" to "Favourites",
        "noBookings" to "No bookings yet", "noFavourites" to "No favourites yet",
        "cancel" to "Cancel booking", "browse" to "Browse trips",
        "statusPending" to "Pending", "statusConfirmed" to "Confirmed",
        "statusPaid" to "Paid", "statusCancelled" to "Cancelled", "statusCompleted" to "Completed",
        "guest" to "Not signed in",
        "guestHint" to "Sign in to keep your bookings and favourites on this device.",
        "rate" to "Your rating",
        "rateHint" to "Saved on this device. Reviews go live once the admin dashboard publishes them.",
        // account form errors
        "errName" to "Enter your name",
        "errHandle" to "Enter a valid email or phone number",
        "errPassword" to "Password must be at least 8 characters",
        "errTaken" to "This account already exists",
        "errWrong" to "Wrong password",
        "errNoAccount" to "No account with this email or phone",
        "account" to "Account",
        "adults" to "adults", "children" to "children",
    )

    /**
     * Table registered under "ar". It has the same keys as the English table, so every lookup for
     * this code hits it directly and never falls back. The minimum of 8 in the password strings is
     * display text only; nothing in this object checks password length, so these strings must be
     * kept in step with whatever rule the form enforces.
     */
    private val ar = mapOf(
        "signIn" to "تسجيل الدخول", "create" to "إنشاء حساب",
        "name" to "الاسم بالكامل", "handle" to "الإيميل أو التليفون",
        "password" to "كلمة السر (٨ حروف على الأقل)",
        "signInBtn" to "دخول", "createBtn" to "إنشاء حساب", "logout" to "تسجيل الخروج",
        "myBookings" to "حجوزاتي", "favourites" to "المفضلة",
        "noBookings" to "مفيش حجوزات لسه", "noFavourites" to "مفيش مفضلة لسه",
        "cancel" to "إلغاء الحجز", "browse" to "تصفح الرحلات",
        "statusPending" to "في الانتظار", "statusConfirmed" to "مؤكد",
        "statusPaid" to "مدفوع", "statusCancelled" to "ملغي", "statusCompleted" to "خلصت",
        "guest" to "مش مسجل دخول",
        "guestHint" to "سجّل دخول عشان حجوزاتك ومفضلتك يفضلوا على الجهاز.",
        "rate" to "تقييمك",
        "rateHint" to "بيتحفظ على الجهاز. المراجعات تظهر بعد ما الأدمن ينشرها.",
        "errName" to "اكتب اسمك",
        "errHandle" to "اكتب إيميل أو رقم تليفون صحيح",
        "errPassword" to "كلمة السر لازم ٨ حروف على الأقل",
        "errTaken" to "الحساب موجود بالفعل",
        "errWrong" to "كلمة السر غلط",
        "errNoAccount" to "مفيش حساب بالإيميل أو الرقم ده",
        "account" to "الحساب",
        "adults" to "بالغين", "children" to "أطفال",
    )

    /**
     * Table registered under "de", with the same keys as English. For example, t("de", "logout")
     * returns "Abmelden" without consulting the fallback.
     */
    private val de = mapOf(
        "signIn" to "Anmelden", "create" to "Konto erstellen",
        "name" to "Vollständiger Name", "handle" to "E-Mail oder Telefon",
        "password" to "Passwort (mind. 8 Zeichen)",
        "signInBtn" to "Anmelden", "createBtn" to "Konto erstellen", "logout" to "Abmelden",
        "myBookings" to "Meine Buchungen", "favourites" to "Favoriten",
        "noBookings" to "Noch keine Buchungen", "noFavourites" to "Noch keine Favoriten",
        "cancel" to "Buchung stornieren", "browse" to "Ausflüge ansehen",
        "statusPending" to "Ausstehend", "statusConfirmed" to "Bestätigt",
        "statusPaid" to "Bezahlt", "statusCancelled" to "Storniert", "statusCompleted" to "Abgeschlossen",
        "guest" to "Nicht angemeldet",
        "guestHint" to "Melden Sie sich an, damit Buchungen und Favoriten gespeichert bleiben.",
        "rate" to "Ihre Bewertung",
        "rateHint" to "Wird auf dem Gerät gespeichert. Bewertungen erscheinen nach Freigabe im Admin-Bereich.",
        "errName" to "Namen eingeben",
        "errHandle" to "Gültige E-Mail oder Telefonnummer eingeben",
        "errPassword" to "Passwort muss mindestens 8 Zeichen haben",
        "errTaken" to "Konto existiert bereits",
        "errWrong" to "Falsches Passwort",
        "errNoAccount" to "Kein Konto mit dieser E-Mail oder Nummer",
        "account" to "Konto",
        "adults" to "Erwachsene", "children" to "Kinder",
    )

    /**
     * Table registered under "ru", with the same full key set. Text that names the 8-character
     * rule or on-device storage must change here too if that behaviour changes.
     */
    private val ru = mapOf(
        "signIn" to "Вход", "create" to "Создать аккаунт",
        "name" to "Полное имя", "handle" to "Email или телефон",
        "password" to "Пароль (не менее 8 символов)",
        "signInBtn" to "Войти", "createBtn" to "Создать аккаунт", "logout" to "Выйти",
        "myBookings" to "Мои брони", "favourites" to "Избранное",
        "noBookings" to "Пока нет броней", "noFavourites" to "Пока нет избранного",
        "cancel" to "Отменить бронь", "browse" to "Смотреть экскурсии",
        "statusPending" to "Ожидает", "statusConfirmed" to "Подтверждено",
        "statusPaid" to "Оплачено", "statusCancelled" to "Отменено", "statusCompleted" to "Завершено",
        "guest" to "Вы не вошли",
        "guestHint" to "Войдите, чтобы брони и избранное сохранялись на устройстве.",
        "rate" to "Ваша оценка",
        "rateHint" to "Сохраняется на устройстве. Отзывы появятся после публикации в админ-панели.",
        "errName" to "Введите имя",
        "errHandle" to "Введите корректный email или номер",
        "errPassword" to "Пароль должен быть не короче 8 символов",
        "errTaken" to "Аккаунт уже существует",
        "errWrong" to "Неверный пароль",
        "errNoAccount" to "Нет аккаунта с таким email или номером",
        "account" to "Аккаунт",
        "adults" to "взрослых", "children" to "детей",
    )

    /**
     * Table registered under "cs", with the same full key set. A key left out here would quietly
     * show the English text, not an error, so gaps are easy to miss.
     */
    private val cs = mapOf(
        "signIn" to "Přihlásit se", "create" to "Vytvořit účet",
        "name" to "Celé jméno", "handle" to "E-mail nebo telefon",
        "password" to "Heslo (min. 8 znaků)",
        "signInBtn" to "Přihlásit", "createBtn" to "Vytvořit účet", "logout" to "Odhlásit",
        "myBookings" to "Moje rezervace", "favourites" to "Oblíbené",
        "noBookings" to "Zatím žádné rezervace", "noFavourites" to "Zatím žádné oblíbené",
        "cancel" to "Zrušit rezervaci", "browse" to "Prohlížet výlety",
        "statusPending" to "Čeká", "statusConfirmed" to "Potvrzeno",
        "statusPaid" to "Zaplaceno", "statusCancelled" to "Zrušeno", "statusCompleted" to "Dokončeno",
        "guest" to "Nepřihlášeno",
        "guestHint" to "Přihlaste se, aby rezervace a oblíbené zůstaly v zařízení.",
        "rate" to "Vaše hodnocení",
        "rateHint" to "Ukládá se v zařízení. Recenze se zobrazí po schválení v administraci.",
        "errName" to "Zadejte jméno",
        "errHandle" to "Zadejte platný e-mail nebo telefon",
        "errPassword" to "Heslo musí mít alespoň 8 znaků",
        "errTaken" to "Účet již existuje",
        "errWrong" to "Nesprávné heslo",
        "errNoAccount" to "Žádný účet s tímto e-mailem nebo číslem",
        "account" to "Účet",
        "adults" to "dospělí", "children" to "děti",
    )

    /**
     * Table registered under "pl", with the same full key set. Like the others, it only takes
     * effect because it is listed in the registry below.
     */
    private val pl = mapOf(
        "signIn" to "Zaloguj się", "create" to "Utwórz konto",
        "name" to "Imię i nazwisko", "handle" to "E-mail lub telefon",
        "password" to "Hasło (min. 8 znaków)",
        "signInBtn" to "Zaloguj", "createBtn" to "Utwórz konto", "logout" to "Wyloguj",
        "myBookings" to "Moje rezerwacje", "favourites" to "Ulubione",
        "noBookings" to "Brak rezerwacji", "noFavourites" to "Brak ulubionych",
        "cancel" to "Anuluj rezerwację", "browse" to "Przeglądaj wycieczki",
        "statusPending" to "Oczekuje", "statusConfirmed" to "Potwierdzona",
        "statusPaid" to "Opłacona", "statusCancelled" to "Anulowana", "statusCompleted" to "Zakończona",
        "guest" to "Nie zalogowano",
        "guestHint" to "Zaloguj się, aby rezerwacje i ulubione zostały na urządzeniu.",
        "rate" to "Twoja ocena",
        "rateHint" to "Zapisywane na urządzeniu. Opinie pojawią się po publikacji w panelu.",
        "errName" to "Podaj imię",
        "errHandle" to "Podaj poprawny e-mail lub numer",
        "errPassword" to "Hasło musi mieć co najmniej 8 znaków",
        "errTaken" to "Konto już istnieje",
        "errWrong" to "Błędne hasło",
        "errNoAccount" to "Brak konta z tym e-mailem lub numerem",
        "account" to "Konto",
        "adults" to "dorosłych", "children" to "dzieci",
    )

    /**
     * Registry that t reads. A table that is not listed here is never used, so a new language
     * needs both its own map and an entry here. The codes are exact lowercase strings. An unlisted
     * code such as "fr", or a different case such as "DE", finds no table, so the lookup falls to
     * English: t("fr", "logout") gives "Sign out". A key found nowhere comes back unchanged, so
     * t("de", "unknownKey") returns "unknownKey".
     */
    private val tables = mapOf("en" to en, "ar" to ar, "de" to de, "ru" to ru, "cs" to cs, "pl" to pl)

    // Falls back to English, then to the key itself.
    fun t(lang: String, key: String): String = tables[lang]?.get(key) ?: en[key] ?: key
}
